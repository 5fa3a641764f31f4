/*
 * Reports promotion events through Tracker with the application context, passing the page name
 * first and a fixed action name second; the three LOCK_SCREEN helpers fix the page as well.
 */
package com.bralerix.plugin.event;

import com.common.track.Tracker;
import com.bralerix.plugin.managers.App;

public class PromotionEvent
{
	public static void downloadHilocker(String page)
	{
		Tracker.onEvent(App.getContext(), page, "PROMOTION_HILOCKER_DOWNLOAD");
	}

	public static void openHilocker(String page)
	{
		Tracker.onEvent(App.getContext(), page, "PROMOTION_HILOCKER_OPEN");
	}

	public static void downloadWallpaper(String page)
	{
		Tracker.onEvent(App.getContext(), page, "PROMOTION_WALLPAPER_DOWNLOAD");
	}

	public static void openWallpaper(String page)
	{
		Tracker.onEvent(App.getContext(), page, "PROMOTION_WALLPAPER_OPEN");
	}

	/**
	 * The generic SHOW action is logged when a promotion page is displayed, as the preview
	 * activity and MainWallpaperFragment do.
	 */
	public static void show(String page)
	{
		Tracker.onEvent(App.getContext(), page, "SHOW");
	}

	public static void openLockScreen(String page)
	{
		Tracker.onEvent(App.getContext(), page, "PROMOTION_LOCK_SCREEN_SET");
	}

	public static void clickPromotionItem(String page, int position)
	{
		// The list position becomes the action name as decimal text, so a click on the third item,
		// position 2, is sent as "2".
		Tracker.onEvent(App.getContext(), page, position + "");
	}

	public static void clickPromotionIcon()
	{
		Tracker.onEvent(App.getContext(), "LOCK_SCREEN", "PROMOTION_WALLPAPER_ICON");
	}

	public static void clickIconSetting()
	{
		Tracker.onEvent(App.getContext(), "LOCK_SCREEN", "PROMOTION_SETTING_ICON");
	}

	public static void clickSettings()
	{
		Tracker.onEvent(App.getContext(), "LOCK_SCREEN", "PROMOTION_SETTING");
	}

	public static void setWallpaper(String page)
	{
		Tracker.onEvent(App.getContext(), page, "PROMOTION_WALLPAPER_SET");
	}
}
