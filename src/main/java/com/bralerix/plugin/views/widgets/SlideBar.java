/*
 * Abstract slide-to-unlock bar that drags mGradientView horizontally, then either sends it off to
 * the right or springs it back. A subclass passes touch events to handleTouchEvent, which feeds a
 * VelocityTracker and routes down, move, up and cancel to handleDown, handleMove, handleUp and
 * resetControls. On release, the bar unlocks when the view's left position has reached
 * mMinDistanceToUnlock or the rightward velocity exceeds mMinVelocityXToUnlock; otherwise the view
 * animates back to gradientViewStartX. mGradientView must be assigned before any touch or
 * onDestroy, because those paths dereference it.
 */
package com.bralerix.plugin.views.widgets;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import com.ikeyboard.sound.guitar.R;

public abstract class SlideBar extends RelativeLayout {

    //最小触发移动的距离
    private int mMinDistanceToUnlock;

    protected float mEventDownX;
    //对外提供接口
    protected OnTriggerListener mOnTriggerListener;
    //水平速度追踪器,获取水平方向上的速度来触发解锁
    private VelocityTracker mVelocityTracker = null;
    //触发解锁的最小速度
    private int mMinVelocityXToUnlock;
    //渐变view
    View mGradientView;
    //控件回弹动画
    protected ObjectAnimator animLeftMoveAnimator;
    //控件移动动画
    protected ObjectAnimator animRightMoveAnimator;

    /**
     * Resting left position of mGradientView, read from a dimension resource; a drag cannot move
     * the view further left than this.
     */
    protected int gradientViewStartX;
    protected float mGradientViewIndicateLeft;
    protected int mLeftAnimationDuration;
    protected int mRightAnimationDuration;

    public SlideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gradientViewStartX = context.getResources().getDimensionPixelSize(R.dimen.gradient_view_margin_left);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, com.bralerix.plugin.R.styleable.SlideBar);
        mMinVelocityXToUnlock = typedArray.getInt(com.bralerix.plugin.R.styleable.SlideBar_minVelocityXToUnlock, 2000);
        mMinDistanceToUnlock = typedArray.getInt(com.bralerix.plugin.R.styleable.SlideBar_minDistanceToUnlock, 300);
        mLeftAnimationDuration = typedArray.getInt(com.bralerix.plugin.R.styleable.SlideBar_leftAnimationDuration, 250);
        mRightAnimationDuration = typedArray.getInt(com.bralerix.plugin.R.styleable.SlideBar_rightAnimationDuration, 300);
        typedArray.recycle();
    }

    protected abstract void setChildView(View view);


    private void handleUp(MotionEvent event) {
        Log.v("SlideBar", "handleUp,mIndicateLeft:" + mGradientViewIndicateLeft);
        // Compared with the absolute left position, which includes gradientViewStartX: with a
        // start of 40 and the default 300, a drag of 260 px unlocks.
        if (mGradientViewIndicateLeft >= mMinDistanceToUnlock) {//距离触发
            unlockSuccess();//滑块移动
        } else if (!velocityTrigUnlock()) {//速度触发
            resetControls();
        }
    }

    /**
     * 速度触发是否解锁成功
     *
     * @return 水平速度超过阈值时返回true
     */
    private boolean velocityTrigUnlock() {
        // A unit of 1000 ms gives pixels per second. Only a positive, rightward speed above the
        // threshold counts; e.g. 2500 px/s against the default 2000 unlocks.
        mVelocityTracker.computeCurrentVelocity(1000);// 初始化速率的单位
        int velocityX = (int) mVelocityTracker.getXVelocity();//获取水平速度
        Log.v("SlideBar", "velocityX:" + velocityX);
        if (velocityX > mMinVelocityXToUnlock) {//速度达到要求
            unlockSuccess();
            return true;
        } else {
            if (mVelocityTracker != null) {
                // The tracker is released only on this failing branch; the next event in
                // handleTouchEvent obtains a fresh one.
                mVelocityTracker.recycle();
                mVelocityTracker = null;
            }
        }
        return false;
    }

    /**
     * 解锁成功，渐变view向右划走
     */
    protected void unlockSuccess() {
        // Moves to the bar's right edge, out of the bar, then tells mOnTriggerListener.
        animRightMoveAnimator = ObjectAnimator.ofFloat(mGradientView, "x", mGradientView.getX(), getWidth()).setDuration(mRightAnimationDuration);
        animRightMoveAnimator.start();
        if (mOnTriggerListener != null) {
            // Called right after start, while the view is still moving. The value is truncated
            // and, after a velocity unlock, may be below the distance threshold.
            mOnTriggerListener.onTrigger((int) mGradientViewIndicateLeft);
        }
    }

    protected void handleMove(MotionEvent event) {
        // Drag offset from the down point added to the start; e.g. start 40, down at 100 and
        // finger at 400 give 340.
        mGradientViewIndicateLeft = (event.getX() - mEventDownX) + gradientViewStartX;
        if (mGradientViewIndicateLeft <= gradientViewStartX) {
            mGradientViewIndicateLeft = gradientViewStartX;
        }
        if (mGradientViewIndicateLeft > 0) {
            mGradientView.setX(mGradientViewIndicateLeft);
        }
    }

    protected void handleDown(MotionEvent event) {
        mEventDownX = event.getX();
    }

    public void setOnTriggerListener(OnTriggerListener onTriggerListener) {
        this.mOnTriggerListener = onTriggerListener;
    }

    public interface OnTriggerListener {
        void onTrigger(int mGradientViewIndicateLeft);
    }


    protected void resetControls() {
        animLeftMoveAnimator = ObjectAnimator.ofFloat(mGradientView, "x", mGradientView.getX(), gradientViewStartX).setDuration(mLeftAnimationDuration);
        animLeftMoveAnimator.start();

    }


    public boolean handleTouchEvent(boolean isGradientViewConsumedIt, MotionEvent event) {
        // Masked so that pointer down and up events from extra fingers match as well; those cases
        // still read the first pointer's x through getX.
        final int action = event.getActionMasked();
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        mVelocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN://手指按下
            case MotionEvent.ACTION_POINTER_DOWN:
                handleDown(event);
                break;
            case MotionEvent.ACTION_UP://手指离开
            case MotionEvent.ACTION_POINTER_UP:
                handleUp(event);
                break;
            case MotionEvent.ACTION_MOVE:  //手指滑动
                handleMove(event);
                break;
            case MotionEvent.ACTION_CANCEL:
                resetControls();
                break;
        }
        invalidate();
        if (isGradientViewConsumedIt) {
            // The flag is true in this branch, so this returns true and super.onTouchEvent is
            // never evaluated.
            return isGradientViewConsumedIt || super.onTouchEvent(event);
        } else {
            return super.dispatchTouchEvent(event);
        }

    }

    public void onDestroy(){
        mGradientView.clearAnimation();
        // A GradientView also gets its own endless animator cancelled.
        if (mGradientView instanceof GradientView) {
            ((GradientView) mGradientView).onDestroy();
        }
        if (animLeftMoveAnimator != null) {
            animLeftMoveAnimator.cancel();
            animLeftMoveAnimator = null;
        }
        if (animRightMoveAnimator != null) {
            animRightMoveAnimator.cancel();
            animRightMoveAnimator = null;
        }
    }
}
