/*
 * Drives the home grid against a local recommendation server started on the configured address. It
 * covers filling, reuse of kept data, a server that is down, taps on items and the one-time
 * check-out after the active item shows. Each test starts from a fresh DataCenter, and any server
 * a test started is stopped afterwards.
 */
package com.bralerix.plugin;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.bralerix.plugin.activities.CheckOutActivity;
import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.activities.WallpaperPromotionActivity;
import com.bralerix.plugin.fragment.MainThemeFragment;
import com.bralerix.plugin.managers.DataCenter;
import com.ikeyboard.sound.guitar.R;
import com.recommend.server.RecommendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeGridTest {
    private RecommendServer server;

    @Before
    public void forgetKeptData() throws Exception {
        // Clearing the singleton by reflection makes each test fetch anew instead of seeing data
        // kept by an earlier test.
        Field instance = DataCenter.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.stop();
        }
    }

    private void startServer() throws Exception {
        // Serves on the address the app reads from R.string.recommend_url, so the app code stays
        // unchanged under test.
        server = RecommendServer.start(RuntimeEnvironment.getApplication().getString(R.string.recommend_url));
    }

    private static RecyclerView filledGrid(MainActivity activity) throws InterruptedException {
        final RecyclerView grid = (RecyclerView) activity.findViewById(R.id.rv_recommend);
        // Five children means all five served items are bound. This waits by polling because the
        // fetch runs on its own thread.
        TestSupport.waitFor(() -> grid.getChildCount() == 5);
        return grid;
    }

    @Test
    public void gridFillsFromTheServerAndReopensWithTheKeptData() throws Exception {
        startServer();
        RecyclerView grid = filledGrid(Robolectric.buildActivity(MainActivity.class).setup().get());
        assertEquals("Wallpapers", ((TextView) grid.getChildAt(0)).getText().toString());
        assertEquals("Violin Theme", ((TextView) grid.getChildAt(4)).getText().toString());
        // The first item spans the row less 12 and the next take half the width less 12. That
        // gives a two-column grid with a full-width first row.
        assertEquals(grid.getWidth() - 12, grid.getChildAt(0).getWidth());
        assertEquals(grid.getWidth() / 2 - 12, grid.getChildAt(1).getWidth());

        // With the server gone, a new activity still shows five items, taken from the data kept by
        // the shared DataCenter.
        server.stop();
        server = null;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(5, ((RecyclerView) again.findViewById(R.id.rv_recommend)).getChildCount());
    }

    @Test
    public void serverDownLeavesTheGridEmptyAndALaterRequestFillsIt() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No server runs here, so the fetch fails with a ConnectException that the app logs
        // instead of crashing.
        TestSupport.waitFor(() -> TestSupport.logs("LOG").toString().contains("ConnectException"));
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.rv_recommend)).getChildCount());

        startServer();
        ((MainThemeFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content)).fetch();
        assertEquals(5, filledGrid(activity).getChildCount());
    }

    @Test
    public void tappedRecommendationOpensWhenInstalledElseItsStorePage() throws Exception {
        startServer();
        TestSupport.install("com.hilocker");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = filledGrid(activity);

        // Item 1's package is installed, so the tap launches it. Item 2's is not, so the tap opens
        // a market link whose referrer carries the home source.
        grid.getChildAt(1).performClick();
        assertEquals("com.hilocker", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        grid.getChildAt(2).performClick();
        assertEquals("market://details?id=com.example.drums&referrer=utm_source%3Dhome", shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void afterTheActiveItemShowsTheNextStartChecksOutToTheWallpaperPageOnce() throws Exception {
        startServer();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        filledGrid(controller.get());

        // A stop and start after the active item was bound launches CheckOutActivity. The second
        // stop and start launches nothing, so check-out happens once.
        controller.pause().stop().start();
        Intent checkOut = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(CheckOutActivity.class.getName(), checkOut.getComponent().getClassName());
        controller.stop().start();
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        CheckOutActivity checkOutActivity = Robolectric.buildActivity(CheckOutActivity.class, checkOut).create().get();
        Intent wallpaper = shadowOf(checkOutActivity).getNextStartedActivity();
        assertEquals(WallpaperPromotionActivity.class.getName(), wallpaper.getComponent().getClassName());
        Robolectric.buildActivity(WallpaperPromotionActivity.class, wallpaper).setup().pause().stop().destroy();
        // The wallpaper page reached through check-out logs its show under the ACTIVE source.
        assertEquals("PROMOTION_PAGE_ALL_PROMOTION_FROM_ACTIVE SHOW", TestSupport.logs("Tracker").get(0));
        controller.pause().stop().destroy();
    }
}
