/*
 * Checks the wallpaper promotion page: its wallpaper, locker and third buttons, its overlay, the
 * two ways back, and the bars that a background tap hides. Each test gets a freshly set-up
 * activity with window focus. Turning focus off and on again later makes the page pick up new
 * install or permission state, as the locker and third-button tests rely on. Results are read from
 * the bitmap kept by WallpaperManagerShadow, the started intents, the LockConfig fields and the
 * log.
 */
package com.bralerix.plugin;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.activities.LockerSetActivity;
import com.bralerix.plugin.activities.WallpaperPromotionActivity;
import com.bralerix.plugin.fragment.item.ViewInfo;
import com.ikeyboard.sound.guitar.R;

import net.afpro.lockerbase.LockConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperPageTest {
    private ActivityController<WallpaperPromotionActivity> controller;
    private WallpaperPromotionActivity activity;

    @Before
    public void setUp() {
        // LockConfig keeps its state in static fields that tests set, so both flags are cleared
        // before the activity is built.
        LockConfig.hilockerSet = false;
        LockConfig.lockerEnabled = false;
        controller = Robolectric.buildActivity(WallpaperPromotionActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
    }

    private View view(int id) {
        return activity.findViewById(id);
    }

    @Test
    public void wallpaperButtonSetsTheLockerWallpaperAndTheOverlayTellsIt() {
        view(R.id.wallpaper).performClick();
        TestSupport.idle(500);

        // 500 ms of frames let the set run. The shadow keeps its own copy of the bitmap, and the
        // test reads that copy's first pixel.
        assertEquals(0xFF1565C0, WallpaperManagerShadow.getWallpaper().getPixel(0, 0));
        assertEquals("Wallpaper set", ((TextView) view(R.id.wallpaper_setting_txt)).getText().toString());
        assertTrue(TestSupport.logs("Tracker").contains("PROMOTION_PAGE_ALL_PROMOTION_FROM_APP SHOW"));
        assertTrue(TestSupport.logs("Tracker").contains("PROMOTION_PAGE_ALL_PROMOTION_FROM_APP PROMOTION_WALLPAPER_SET"));

        view(R.id.wallpaper_overlay).performClick();
        assertEquals(View.GONE, view(R.id.wallpaper_overlay).getVisibility());
        view(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backHidesAShowingOverlayBeforeItClosesThePage() {
        view(R.id.wallpaper).performClick();
        // While the overlay is showing, back only hides it; the second back closes the page.
        activity.onBackPressed();
        assertEquals(View.GONE, view(R.id.wallpaper_overlay).getVisibility());
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockerButtonOpensHiLockerWhenItIsSetAndInstalledAndLaterOverlaysKeepTheirText() {
        // hilockerSet together with the install makes the button launch the app.
        LockConfig.hilockerSet = true;
        TestSupport.install("com.hilocker");
        view(R.id.hilocker).performClick();
        assertEquals("com.hilocker", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        // Two seconds later the overlay must be gone, and a later wallpaper tap must still show
        // its setting text.
        TestSupport.idle(2000);
        assertEquals(View.GONE, view(R.id.wallpaper_overlay).getVisibility());

        view(R.id.wallpaper).performClick();
        assertEquals(View.VISIBLE, view(R.id.wallpaper_setting_txt).getVisibility());
    }

    @Test
    public void lockerButtonWithPermissionEnablesTheLockerAndShowsTheLockScreen() {
        // With the overlay permission granted, the tap enables the locker and starts
        // LockerSetActivity on the lock screen whose pattern is 0.
        ShadowSettings.setCanDrawOverlays(true);
        view(R.id.hilocker).performClick();
        assertTrue(LockConfig.isLockerEnabled());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(LockerSetActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(0, ((ViewInfo) started.getParcelableExtra("EXTRA_INFO")).pattern);
    }

    @Test
    public void lockerButtonWithoutPermissionAsksForItAndLocksOnceGranted() {
        ShadowSettings.setCanDrawOverlays(false);
        view(R.id.hilocker).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        // Without the permission, the tap only opens the system setting, and no lock may be logged
        // yet.
        assertFalse(TestSupport.logs("LockConfig").contains("screen locked"));

        ShadowSettings.setCanDrawOverlays(true);
        // The focus toggle makes the page check again. The single LockConfig log line shows that
        // lock ran exactly once.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        assertTrue(LockConfig.isLockerEnabled());
        assertEquals(1, TestSupport.logs("LockConfig").size());
    }

    @Test
    public void thirdButtonOpensTheWallpaperAppOrItsStorePage() {
        view(R.id.wallpaper_more).performClick();
        // Without the app, the icon is the download drawable and the tap opens the https store
        // page.
        assertEquals(R.drawable.btn_wallpaper_download, shadowOf(((ImageView) view(R.id.set_wallpaper_more)).getDrawable()).getCreatedFromResId());
        assertEquals("https://play.google.com/store/apps/details?id=com.kika.wallpaper", shadowOf(activity).getNextStartedActivity().getDataString());

        TestSupport.install("com.kika.wallpaper");
        // After the install, a focus toggle is needed before the icon switches; the tap then
        // launches the app.
        controller.windowFocusChanged(false).windowFocusChanged(true);
        view(R.id.wallpaper_more).performClick();
        assertEquals(R.drawable.btn_wallpaper_more, shadowOf(((ImageView) view(R.id.set_wallpaper_more)).getDrawable()).getCreatedFromResId());
        assertEquals("com.kika.wallpaper", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void backgroundTapSlidesTheBarsAwayAndTheNextBringsThemBack() {
        View bottom = view(R.id.bottom);
        view(R.id.background).performClick();
        // 300 ms of frames let the slide finish: the bottom bar ends translated by its full
        // height, and the back button moves above zero.
        TestSupport.idle(300);
        assertEquals(bottom.getHeight(), bottom.getTranslationY(), 0.5f);
        assertTrue(view(R.id.btn_back).getTranslationY() < 0);

        view(R.id.background).performClick();
        TestSupport.idle(300);
        assertEquals(0, bottom.getTranslationY(), 0.5f);
        assertEquals(0, view(R.id.btn_back).getTranslationY(), 0.5f);
    }
}
