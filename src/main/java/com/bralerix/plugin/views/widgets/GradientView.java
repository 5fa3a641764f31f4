/*
 * Draws an icon followed by centered text whose fill is a horizontal gradient, with a highlight
 * band that an endless ValueAnimator slides from left to right. On every frame the animator's
 * update listener rebuilds mShader from the animated position and requests a redraw; onDraw
 * applies that shader to the text paint and centers against the size saved by onMeasure.
 * stopAnimatorAndChangeColor swaps the moving band for solid slide color.
 */
package com.bralerix.plugin.views.widgets;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.bralerix.plugin.R;

public class GradientView extends View {

    /**
     * Right-hand x of the gradient, moving through the animator's range of 90 to 1200.
     */
    private float mIndex = 0;
    private Shader mShader;
    private Paint mTextPaint;
    private String mStringToShow;
    private int mTextSize;
    int mDefaultColor;
    int mSlideColor;
    private float mTextHeight;
    private float mTextWidth;
    private int mHeight;
    private int mWidth;
    private Drawable mSlideIcon;
    private int mSlideIconWidth;
    private int mSlideIconHeight;
    private ValueAnimator animator;
    private ValueAnimator.AnimatorUpdateListener mAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            mIndex = Float.parseFloat(animation.getAnimatedValue().toString());
            mShader = null;
            // Null positions spread the eight colors evenly over the 300 px from mIndex-300 to
            // mIndex, so the two slide colors sit at 3/7 and 4/7 of it; with mIndex 600 the band
            // runs about 429 to 471, and CLAMP paints the default color beyond both ends.
            mShader = new LinearGradient(mIndex-300, 200, mIndex, 200, new int[]{mDefaultColor, mDefaultColor, mDefaultColor, mSlideColor, mSlideColor, mDefaultColor,mDefaultColor, mDefaultColor }, null, Shader.TileMode.CLAMP);
            postInvalidate();
        }
    };

    public GradientView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradientView);
        mStringToShow = typedArray.getString(R.styleable.GradientView_slideText);
        mTextSize = (int) typedArray.getDimension(R.styleable.GradientView_slideTextSize, 36);
        mDefaultColor = typedArray.getColor(R.styleable.GradientView_defaultColor, Color.WHITE);
        mSlideColor = typedArray.getColor(R.styleable.GradientView_slideColor, Color.GRAY);
        mSlideIcon = typedArray.getDrawable(R.styleable.GradientView_slideIcon);
        //图标的宽高
        mSlideIconHeight = mSlideIcon.getMinimumHeight();
        mSlideIconWidth = mSlideIcon.getMinimumWidth();
        //回收TypedArray
        typedArray.recycle();

        //属性动画
        animator = ValueAnimator.ofFloat(90, 1200);
        animator.setDuration(3600);
        animator.addUpdateListener(mAnimatorUpdateListener);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();


        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(mSlideColor);
        mTextPaint.setTextSize(mTextSize);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // ascent() is negative, so subtracting half of it in onDraw moves the baseline down and
        // centers the text vertically.
        mTextHeight = mTextPaint.ascent();
        mTextWidth = mTextPaint.measureText(mStringToShow);


        setFocusable(true);


    }

    public GradientView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //绘制slideIcon
        mTextPaint.setShader(mShader);
        // The slideIcon drawable must be a BitmapDrawable, or this cast throws.
        Bitmap srcBitmap = ((BitmapDrawable) mSlideIcon).getBitmap();
        // Left edge of the centered text, minus the icon width and a 20 px gap; e.g. width 1000,
        // text 300 and icon 40 give x 290.
        canvas.drawBitmap(srcBitmap, (mWidth - mTextWidth) / 2 - mSlideIconWidth - 20, mHeight / 2 - mSlideIconHeight / 2+2, null);
        canvas.drawText(mStringToShow, mWidth / 2, mHeight / 2 -mTextHeight/2-2, mTextPaint);
    }

    public void stopAnimatorAndChangeColor() {
        Log.w("GradientView", "stopGradient");
        animator.cancel();
        // Both stops are the slide color, so the text turns solid slide color whatever mIndex is.
        mShader = new LinearGradient(0, 200, mIndex, 200, new int[]{mSlideColor, mSlideColor}, null, Shader.TileMode.CLAMP);
        invalidate();
    }

    public void startAnimator() {
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);


    }

    /**
     * Must come after any startAnimator or stopAnimatorAndChangeColor call, since both use the
     * animator nulled here.
     */
    public void onDestroy(){
        if(animator!=null){
            animator.cancel();
            animator = null;
        }
        mShader = null;


    }

}
