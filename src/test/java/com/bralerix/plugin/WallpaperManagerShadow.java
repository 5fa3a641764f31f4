package com.bralerix.plugin;

import android.app.WallpaperManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Rect;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

/**
 * Host set-up, not app code: Robolectric 4.18.1's own WallpaperManager shadow names a class that
 * SDK 35 lacks, so this one takes its place. It keeps the wallpaper set and the desired dimensions.
 */
@Implements(WallpaperManager.class)
public class WallpaperManagerShadow {
    /**
     * Static, so the values outlive one shadow instance. reset() clears them between tests.
     */
    private static Bitmap sWallpaper;
    private static int sDesiredWidth;
    private static int sDesiredHeight;

    @Implementation
    protected int setBitmap(Bitmap fullImage, Rect visibleCropHint, boolean allowBackup, int which) {
        // The system keeps its own copy, so the caller may recycle the bitmap it passed.
        sWallpaper = fullImage.copy(fullImage.getConfig(), false);
        return 1;
    }

    @Implementation
    protected void suggestDesiredDimensions(int minimumWidth, int minimumHeight) {
        sDesiredWidth = minimumWidth;
        sDesiredHeight = minimumHeight;
    }

    @Implementation
    protected int getDesiredMinimumWidth() {
        // A value of 0 or less counts as never suggested, and the display width is used.
        return sDesiredWidth > 0 ? sDesiredWidth : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        return sDesiredHeight > 0 ? sDesiredHeight : Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Null until setBitmap has run in the current test.
     */
    public static Bitmap getWallpaper() {
        return sWallpaper;
    }

    @Resetter
    public static void reset() {
        sWallpaper = null;
        sDesiredWidth = 0;
        sDesiredHeight = 0;
    }
}
