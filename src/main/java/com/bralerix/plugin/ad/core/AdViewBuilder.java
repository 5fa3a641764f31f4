/*
 * A type with no state; its public constructor does nothing.
 */
package com.bralerix.plugin.ad.core;

public class AdViewBuilder
{
	public AdViewBuilder()
	{

	}

}
