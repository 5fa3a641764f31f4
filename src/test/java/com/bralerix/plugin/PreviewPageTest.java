/*
 * Drives the two lock screen pages through Robolectric and checks what each shows and where each
 * tap or drag leads. launch builds a page from one entry of PromotionFactory.getLockScreens(),
 * chosen by index. slide feeds the slide bar a down event, one move and an end event, so a test
 * can set a drag's length and its speed separately. With the choreographer paused, animations
 * advance only through TestSupport.idle, and every timing check depends on that.
 */
package com.bralerix.plugin;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bralerix.plugin.activities.LockerSetActivity;
import com.bralerix.plugin.activities.PromotionPreviewActivity;
import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.fragment.item.ViewInfo;
import com.bralerix.plugin.views.lock.LockScreen;
import com.bralerix.plugin.views.lock.PromotionAllView;
import com.bralerix.plugin.views.lock.PromotionHilockerView;
import com.ikeyboard.sound.guitar.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PreviewPageTest {

    /**
     * One helper serves both activities. lockScreen indexes the factory list, so an index past its
     * end throws from get.
     */
    private static <T extends Activity> T launch(Class<T> type, int lockScreen, boolean forLocker) {
        // The lock screen's sweep never ends: frames run only as the clock moves.
        ShadowChoreographer.setPaused(true);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
        intent.putExtra("EXTRA_INFO", PromotionFactory.getLockScreens().get(lockScreen));
        intent.putExtra("EXTRA_FOR_LOCKER", forLocker);
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // Ten 10 ms looper steps run posted work and the first frames before the test reads any
        // view.
        TestSupport.idle(100);
        return activity;
    }

    /** Drags the slide bar of the lock screen from x 20 by the distance over the given time. */
    private static void slide(Activity activity, float distance, long millis) {
        slide(activity, distance, millis, MotionEvent.ACTION_UP);
    }

    /** The same drag, ended by the given action. */
    private static void slide(Activity activity, float distance, long millis, int end) {
        View bar = activity.findViewById(R.id.slide_bar);
        // The move and the end share one timestamp, down + millis, so the drag's speed is distance
        // over millis. For example, 120 px in 20 ms is 6 px/ms, while 80 px in 1000 ms is 0.08
        // px/ms.
        long down = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 20, 30, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, MotionEvent.ACTION_MOVE, 20 + distance, 30, 0));
        // The end event repeats the move's position, so an ACTION_CANCEL drag differs from an
        // ACTION_UP drag only in its action.
        bar.dispatchTouchEvent(MotionEvent.obtain(down, down + millis, end, 20 + distance, 30, 0));
    }

    @Test
    public void hiLockerScreenShowsTheHiLockerPageWhoseButtonPromotesOrOpensIt() {
        PromotionPreviewActivity activity = launch(PromotionPreviewActivity.class, 1, false);
        assertTrue(activity.findViewById(R.id.btn_bottom).getParent() instanceof PromotionHilockerView);
        assertEquals("Download Hi Locker", ((TextView) activity.findViewById(R.id.promotion_btn_txt)).getText().toString());
        activity.findViewById(R.id.btn_bottom).performClick();
        // Before the install, the click opens the store page, and its referrer names the preview
        // page as the source.
        assertEquals("market://details?id=com.hilocker&referrer=utm_source%3Dpromotion_page_preview", shadowOf(activity).getNextStartedActivity().getDataString());

        // install registers the package with a MAIN/LAUNCHER activity, so a launch intent for it
        // can resolve. The page is launched again so it reads the new state.
        TestSupport.install("com.hilocker");
        activity = launch(PromotionPreviewActivity.class, 1, false);
        assertEquals("Open Hi Locker", ((TextView) activity.findViewById(R.id.promotion_btn_txt)).getText().toString());
        activity.findViewById(R.id.btn_bottom).performClick();
        assertEquals("com.hilocker", shadowOf(activity).getNextStartedActivity().getComponent().getPackageName());
        activity.findViewById(R.id.btn_close).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lockerPreviewEndsOnALongSlideAndSpringsBackFromAShortOrCancelledOne() {
        PromotionPreviewActivity activity = launch(PromotionPreviewActivity.class, 2, true);
        View gradient = activity.findViewById(R.id.gradient);
        assertTrue(gradient.getParent().getParent() instanceof LockScreen);

        // 80 px over a second is neither far nor fast, so after 300 ms of frames the gradient must
        // be back at its resting x of 16.
        slide(activity, 80, 1000);
        TestSupport.idle(300);
        assertFalse(activity.isFinishing());
        assertEquals(16, gradient.getX(), 0.5f);

        slide(activity, 150, 1000, MotionEvent.ACTION_CANCEL);
        TestSupport.idle(300);
        assertEquals(16, gradient.getX(), 0.5f);

        // 290 px ends the page at once, without running any frames.
        slide(activity, 290, 1000);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theArrowSlidesAcrossTheWholeBar() {
        PromotionPreviewActivity activity = launch(PromotionPreviewActivity.class, 2, true);
        View ripple = activity.findViewById(R.id.ripple);
        View arrow = activity.findViewById(R.id.img_unlock_arrow);
        float farthest = 0;
        // 100 steps of 10 ms cover one second of frames. The arrow's largest translation must pass
        // 90% of the ripple's width without going beyond it, e.g. between 270 and 300 for a 300 px
        // ripple.
        for (int step = 0; step < 100; step++) {
            TestSupport.idle(10);
            farthest = Math.max(farthest, arrow.getTranslationX());
        }
        assertTrue(farthest > ripple.getWidth() * 0.9f && farthest <= ripple.getWidth());
    }

    @Test
    public void aFastShortFlingUnlocksToo() {
        PromotionPreviewActivity activity = launch(PromotionPreviewActivity.class, 2, true);
        // 120 px is shorter than the 150 px cancelled drag that sprang back, so here the speed of
        // 6 px/ms is what must end the page.
        slide(activity, 120, 20);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void ownLockScreenShowsTheAllPromotionPreviewWithoutClose() {
        PromotionPreviewActivity activity = launch(PromotionPreviewActivity.class, 0, false);
        assertTrue(activity.findViewById(R.id.bottom).getParent() instanceof PromotionAllView);
        assertEquals(View.GONE, activity.findViewById(R.id.btn_close).getVisibility());
        // Tracker logs the category and the action joined by one space under the tag Tracker,
        // which is the form this match expects.
        assertTrue(TestSupport.logs("Tracker").contains("PROMOTION_PAGE_ALL_PROMOTION_FROM_WALLPAPER SHOW"));
    }

    @Test
    public void previewWithoutInfoClosesAtOnce() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PromotionPreviewActivity.class);
        // Only create() runs, with no EXTRA_INFO, and the page must already be finishing after it.
        assertTrue(Robolectric.buildActivity(PromotionPreviewActivity.class, intent).create().get().isFinishing());
    }

    @Test
    public void lockerSetShowsItsLockScreenAndASlideClosesIt() {
        LockerSetActivity activity = launch(LockerSetActivity.class, 3, false);
        ImageView background = (ImageView) activity.findViewById(R.id.background);
        assertEquals(R.drawable.lockscreen_3, shadowOf(background.getDrawable()).getCreatedFromResId());
        assertTrue(((View) background.getParent()).getKeepScreenOn());
        slide(activity, 290, 1000);
        assertTrue(activity.isFinishing());
    }
}
