/*
 * Runs a scale animation from 1.0 to 1.2 through AnimatorUtils. It keeps a running flag true until
 * the animation ends, then calls the listener.
 */
package com.bralerix.plugin.views.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.bralerix.plugin.views.utils.AnimatorUtils;

/**
 * A floating ad's icon: it pulses once and then tells its listener.
 */
public class IconAnimView extends ImageView {

    public interface AnimListener {
        void onAnimEnd();
    }

    private AnimListener mAnimListener;
    private boolean mRunning;

    public IconAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void setAnimListener(AnimListener animListener) {
        mAnimListener = animListener;
    }

    public void playAnim() {
        // Set before starting, so isRunning is true from this call until onAnimationEnd.
        mRunning = true;
        AnimatorUtils.animViewScale(this, 1.0f, 1.2f, 300, 1, new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before the listener runs, so a listener may start a new
                // pulse.
                mRunning = false;
                // No listener is required; without one, the end is only recorded in the flag.
                if (mAnimListener != null) {
                    mAnimListener.onAnimEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }
}
