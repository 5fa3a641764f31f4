package com.bralerix.plugin.views.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * Static helpers that start the animation right away and return the animator so the caller can
 * cancel it later.
 */
public class AnimatorUtils {
    /**
     * Slides the view along X over 800 ms, from "from" to "to", and fades it from opaque to clear
     * during the first 600 ms. The view ends fully transparent.
     */
    public static ValueAnimator animateTranslateX(final View view, float from, float to) {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(from, to);
        valueAnimator.setDuration(800);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                // This fade has no listener and is not returned, so cancelling the returned
                // animator does not stop it.
                animViewAlpha(view,1,0,600,null);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

            }
        });

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofFloat gives Float values, so the cast to float is valid.
                float curValue = (float) animation.getAnimatedValue();
                view.setTranslationX(curValue);
            }
        });
        valueAnimator.start();
        return valueAnimator;
    }

    /**
     * @param view     the view that will have its alpha animated.
     * @param from     the starting alpha value
     * @param to       the ending alpha value
     * @param duration the duration of the animation
     */

    public static Animator animViewAlpha(View view, float from, float to, long duration, Animator.AnimatorListener animatorListener) {
        // The view is reached through its "alpha" property setter.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", from, to);
        alpha.setDuration(duration);
        if (animatorListener != null) {
            alpha.addListener(animatorListener);
        }
        alpha.start();
        return alpha;
    }

    /**
     * Pulses the view's scale around its centre, forever, reversing on each repeat. It keeps
     * running until the view's animation is cleared.
     */
    public static ScaleAnimation animViewScale(View view, float start, float end, long duration, Animation.AnimationListener animationListener) {
        ScaleAnimation scale = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setAnimationListener(animationListener);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(Animation.INFINITE);
        view.startAnimation(scale);
        return scale;
    }

    /**
     * Same as the infinite pulse, but runs repeatCount extra times. With REVERSE, an odd count
     * ends at "start", and an even count ends at "end".
     */
    public static ScaleAnimation animViewScale(View view, float start, float end, long duration, int repeatCount, Animation.AnimationListener animationListener) {
        ScaleAnimation scale = new ScaleAnimation(start, end, start, end, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(duration);
        scale.setAnimationListener(animationListener);
        scale.setRepeatMode(Animation.REVERSE);
        scale.setRepeatCount(repeatCount);
        view.startAnimation(scale);
        return scale;
    }
}
