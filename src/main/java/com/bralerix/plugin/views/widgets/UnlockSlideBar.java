package com.bralerix.plugin.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.ikeyboard.sound.guitar.R;

/**
 * The slide bar of the lock screen: its GradientView is the part that slides, and its touches
 * drive the slide.
 */
public class UnlockSlideBar extends SlideBar {

    public UnlockSlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // findViewById finds the gradient only once inflation has finished.
        setChildView(findViewById(R.id.gradient));
    }

    @Override
    protected void setChildView(View view) {
        mGradientView = view;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch on the bar goes to the slide handling.
        return handleTouchEvent(true, event);
    }
}
