/*
 * Exercises MainActivity end to end: the home tab and its two entries, and the four-tile lock
 * screen grid with its selected and locked badges and the preview it opens. It also covers the
 * stored choice when the locker package is installed, and the back page with its overlay
 * permission check and close. Every test begins with the locker disabled and a freshly set-up
 * activity.
 */
package com.bralerix.plugin;

import android.content.Intent;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.activities.PromotionPreviewActivity;
import com.bralerix.plugin.activities.WallpaperPromotionActivity;
import com.bralerix.plugin.fragment.LockScreenPromotionFragment;
import com.bralerix.plugin.fragment.MainThemeFragment;
import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.fragment.item.ViewInfo;
import com.bralerix.plugin.views.lock.PromotionLockView;
import com.bralerix.plugin.views.lock.PromotionPreviewViewSmall;
import com.ikeyboard.sound.guitar.R;

import net.afpro.lockerbase.LockConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSettings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private MainActivity activity;

    @Before
    public void setUp() {
        // The locker flag is static, so it is reset here; otherwise a test that locks would leave
        // it enabled for the next.
        LockConfig.lockerEnabled = false;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private RecyclerView openLockScreenGrid() {
        activity.findViewById(R.id.entry_lock_screens).performClick();
        // Idling lets the fragment transaction run before the grid is looked up.
        TestSupport.idle(100);
        return (RecyclerView) activity.getSupportFragmentManager().findFragmentById(R.id.main_content).getView();
    }

    /** The badge images a grid tile shows. */
    private static List<Integer> badges(RecyclerView grid, int position) {
        // Each grid child wraps the tile view as its first child. The tile's visible children
        // other than the background are its badges.
        ViewGroup tile = (ViewGroup) ((ViewGroup) grid.getChildAt(position)).getChildAt(0);
        List<Integer> badges = new ArrayList<>();
        for (int i = 0; i < tile.getChildCount(); i++) {
            View child = tile.getChildAt(i);
            if (child.getId() != R.id.background && child.getVisibility() == View.VISIBLE) {
                // Badges are compared by the drawable resource id they were created from.
                badges.add(shadowOf(((ImageView) child).getDrawable()).getCreatedFromResId());
            }
        }
        return badges;
    }

    @Test
    public void startsOnTheHomeTabAndItsEntriesReachTheGridAndTheWallpaperPage() {
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainThemeFragment);

        openLockScreenGrid();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof LockScreenPromotionFragment);

        activity.findViewById(R.id.entry_wallpaper).performClick();
        Intent wallpaper = shadowOf(activity).getNextStartedActivity();
        assertEquals(WallpaperPromotionActivity.class.getName(), wallpaper.getComponent().getClassName());
        Robolectric.buildActivity(WallpaperPromotionActivity.class, wallpaper).setup();
        // Opening the wallpaper page from the entry logs its show under the APP source, unlike the
        // ACTIVE source of check-out.
        assertTrue(TestSupport.logs("Tracker").contains("PROMOTION_PAGE_ALL_PROMOTION_FROM_APP SHOW"));
    }

    @Test
    public void gridShowsFourLockScreensInTwoColumnsAndATapPreviewsOne() {
        RecyclerView grid = openLockScreenGrid();
        assertEquals(4, grid.getChildCount());
        View tile = grid.getChildAt(3);
        // Tiles are half the grid's width and height less 16, and the third tile starts at the
        // first's left edge, which confirms two columns.
        assertEquals(grid.getWidth() / 2 - 16, tile.getWidth());
        assertEquals(grid.getHeight() / 2 - 16, tile.getHeight());
        assertEquals(grid.getChildAt(2).getLeft(), grid.getChildAt(0).getLeft());
        // With no stored choice the pattern is 0, so the first tile shows the selected badge. The
        // last tile, a locker lock screen, shows the lock badge.
        assertEquals(Collections.singletonList(R.drawable.icon_selected), badges(grid, 0));
        assertEquals(Collections.singletonList(R.drawable.promotion_lock), badges(grid, 3));

        tile.performClick();
        // The preview starts only after a delay: nothing right after the click, then the activity
        // after 300 ms of idling.
        assertNull(shadowOf(activity).getNextStartedActivity());
        TestSupport.idle(300);
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PromotionPreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(3, ((ViewInfo) preview.getParcelableExtra("EXTRA_INFO")).pattern);
        // The locker package is not installed in this test, so EXTRA_FOR_LOCKER is false.
        assertFalse(preview.getBooleanExtra("EXTRA_FOR_LOCKER", true));
    }

    @Test
    public void aTileShowsItsBadgeAgainWhenSelectedOrLockedAfterItWasCleared() {
        RecyclerView grid = openLockScreenGrid();
        PromotionPreviewViewSmall first = (PromotionPreviewViewSmall) ((ViewGroup) grid.getChildAt(0)).getChildAt(0);
        // Clearing and re-adding each badge must leave exactly one badge, not none or two.
        first.unSelect();
        first.addBtnSelect();
        assertEquals(Collections.singletonList(R.drawable.icon_selected), badges(grid, 0));

        PromotionPreviewViewSmall last = (PromotionPreviewViewSmall) ((ViewGroup) grid.getChildAt(3)).getChildAt(0);
        last.unLock();
        last.setLock();
        assertEquals(Collections.singletonList(R.drawable.promotion_lock), badges(grid, 3));
    }

    @Test
    public void withHiLockerTheStoredLockScreenIsSelectedAndPreviewsAreForTheLocker() {
        TestSupport.install("com.hilocker");
        // Storing pattern 2 moves the selected badge from tile 0 to tile 2.
        PromotionFactory.setLockScreenBg(activity, PromotionFactory.getLockScreens().get(2));
        RecyclerView grid = openLockScreenGrid();
        assertEquals(Collections.singletonList(R.drawable.icon_selected), badges(grid, 2));
        assertEquals(Collections.emptyList(), badges(grid, 0));

        grid.getChildAt(1).performClick();
        TestSupport.idle(300);
        // With the package installed, the preview is marked for the locker.
        assertTrue(shadowOf(activity).getNextStartedActivity().getBooleanExtra("EXTRA_FOR_LOCKER", false));
    }

    @Test
    public void backOnHomeShowsTheBackPageWhichAsksForPermissionThenLocks() {
        activity.onBackPressed();
        View background = activity.findViewById(R.id.background);
        // The back page is found as the parent of the background view, so it sits over the
        // content.
        assertTrue(background.getParent() instanceof PromotionLockView);
        assertTrue(TestSupport.logs("Tracker").contains("PROMOTION_PAGE_BACK SHOW"));

        // Without overlay permission, a tap on the page asks for it and leaves the app open. With
        // permission, the tap enables the locker, logs the lock and finishes.
        ShadowSettings.setCanDrawOverlays(false);
        background.performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(activity).getNextStartedActivity().getAction());
        assertFalse(activity.isFinishing());

        ShadowSettings.setCanDrawOverlays(true);
        background.performClick();
        assertTrue(LockConfig.isLockerEnabled());
        assertEquals(Collections.singletonList("screen locked"), TestSupport.logs("LockConfig"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backPageCloseEndsTheApp() {
        activity.onBackPressed();
        // Only the back page has the close button, so this click can reach it only after back was
        // pressed.
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backFromTheGridReturnsHome() {
        openLockScreenGrid();
        activity.onBackPressed();
        TestSupport.idle(100);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainThemeFragment);
        // Back from the grid only pops the fragment, so no back page, and hence no close button,
        // appears.
        assertNull(activity.findViewById(R.id.btn_close));
    }
}
