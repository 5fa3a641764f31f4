package com.bralerix.plugin.views.lock;

import android.content.Context;
import android.util.AttributeSet;

import com.bralerix.plugin.views.widgets.RippleSlideView;
import com.bralerix.plugin.views.widgets.SlideBar;
import com.ikeyboard.sound.guitar.R;

/**
 * The lock screen: its background and a slide-to-unlock bar.
 */
public class LockScreen extends BaseView {
    private SlideBar mSlideBar;
    private RippleSlideView mRipple;

    public LockScreen(Context context) {
        super(context);
    }

    public LockScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LockScreen(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both views must be in the layout, or toLock, onResume, onPause and detach throw.
        mSlideBar = (SlideBar) findViewById(R.id.slide_bar);
        mRipple = (RippleSlideView) findViewById(R.id.ripple);
    }

    /**
     * Arms the bar: a completed slide calls the listener. A real lock keeps the screen on while it
     * shows; a preview does not.
     */
    public void toLock(boolean keepScreenOn, SlideBar.OnTriggerListener listener) {
        setKeepScreenOn(keepScreenOn);
        mSlideBar.setOnTriggerListener(listener);
    }

    @Override
    public void onResume() {
        mRipple.startArrowAnimation();
    }

    @Override
    public void onPause() {
        // Stops the ripple on pause; onResume starts it again.
        mRipple.onDestroy();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The slide bar is released only when the view leaves the window, not on pause, so it
        // still works after resume.
        mSlideBar.onDestroy();
    }
}
