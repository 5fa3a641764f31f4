package com.bralerix.plugin.views.floating;

/**
 * Told when a floating ad loads; nothing loads one here.
 */
public interface IAdLoad {
}
