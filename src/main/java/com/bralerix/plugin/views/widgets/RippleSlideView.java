/*
 * Repeatedly slides an arrow image across this layout while fading it out. startArrowAnimation
 * posts message 1 to a main-thread Handler. Each time the message is handled,
 * AnimatorUtils.animateTranslateX runs an 800 ms translation from mTranslateFromX to
 * mTranslateToX, and the handler reposts the message 800 ms later. Passes therefore follow one
 * another until mArrowAnimationEnabled is false or onDestroy removes the pending message.
 */
package com.bralerix.plugin.views.widgets;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ikeyboard.sound.guitar.R;
import com.bralerix.plugin.views.utils.AnimatorUtils;

public class RippleSlideView extends RelativeLayout {


    private ValueAnimator mValueAnimator;
    private ImageView mUnlockArrow;

    private boolean mArrowAnimationEnabled = true;

    private int mTranslateFromX;
    private int mTranslateToX;

    public RippleSlideView(Context context) {
        super(context);
        initView();
    }

    public RippleSlideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public RippleSlideView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RippleSlideView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Provisional range from minus to plus one fifth of the screen width; onMeasure replaces
        // it.
        mTranslateFromX = -getContext().getResources().getDisplayMetrics().widthPixels / 5;
        mTranslateToX = -mTranslateFromX;
        View.inflate(getContext(), R.layout.ripple_slide_view, this);
        mUnlockArrow = (ImageView) findViewById(R.id.img_unlock_arrow);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The width just measured; getWidth() would still hold the previous layout's.
        mTranslateFromX = 2;
        mTranslateToX= this.getMeasuredWidth();
    }

    private Handler mTranslateHandler = new Handler(Looper.getMainLooper()) {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // When disabled, the message is dropped without reposting, which ends the loop.
            if (!mArrowAnimationEnabled) return;
            switch (msg.what) {
                case 1:
                    if (mUnlockArrow != null)
                        mValueAnimator=AnimatorUtils.animateTranslateX(mUnlockArrow, mTranslateFromX, mTranslateToX);
                    mTranslateHandler.sendEmptyMessageDelayed(1, 800);
                    break;
                default:break;
            }
        }
    };

    public void startArrowAnimation() {
        mArrowAnimationEnabled = true;
        // Removing any pending message first keeps repeated calls from running two loops at once.
        mTranslateHandler.removeMessages(1);
        mTranslateHandler.sendEmptyMessageDelayed(1, 200);
    }

    public void onDestroy() {
        // Removing the pending message first stops the loop, so no new animator starts after the
        // running one is cancelled.
        mTranslateHandler.removeMessages(1);
        if (mValueAnimator != null) {
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        if(mUnlockArrow!=null){
            mUnlockArrow.clearAnimation();
        }



    }



}
