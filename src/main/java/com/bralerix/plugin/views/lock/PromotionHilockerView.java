/*
 * Promotes an external locker app with a finger hint and a bottom button. The button's label says
 * download or open, depending on whether that package is installed. Tapping the button passes the
 * package and a page tag to PromotionUtils.promotionApp. The close button reports onClose to the
 * host's listener. onFinishInflate sets the button image, onResume sets the label, and the first
 * layout starts the finger animation.
 */
package com.bralerix.plugin.views.lock;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.promotion.PromotionUtils;
import com.ikeyboard.sound.guitar.R;
import com.orm.dsl.NotNull;
import com.bralerix.plugin.views.utils.AnimatorUtils;

public class PromotionHilockerView extends BaseView implements View.OnClickListener {
    private View mBtnBottom;
    private View mAnimationFinger;
    /**
     * Protected, together with the two setters below, so code outside this class's private scope
     * can change the button's image and label.
     */
    protected ImageView mPromotionBtnImg;
    protected TextView mPromotionBtnTxt;
    private ImageView mBtnClose;
    private boolean layouted;

    public PromotionHilockerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionHilockerView(Context context) {
        super(context);
    }

    public PromotionHilockerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBtnBottom = findViewById(R.id.btn_bottom);
        mBtnBottom.setOnClickListener(this);
        mAnimationFinger = findViewById(R.id.promotion_pattern_finger);
        mPromotionBtnImg = (ImageView) findViewById(R.id.promotion_btn_img);
        mPromotionBtnTxt = (TextView) findViewById(R.id.promotion_btn_txt);
        mBtnClose = (ImageView) findViewById(R.id.btn_close);
        mBtnClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onClose();
                }
            }
        });
        setPromotionImg(R.drawable.hilocker);
    }

    /**
     * Both setters take a resource id and do nothing when the target view is absent from the
     * layout.
     */
    protected void setPromotionImg(@NotNull int id) {
        if (mPromotionBtnImg != null) {
            mPromotionBtnImg.setImageResource(id);
        }
    }

    protected void setPromotionTxt(@NotNull int id) {
        if (mPromotionBtnTxt != null) {
            mPromotionBtnTxt.setText(getContext().getString(id));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom:
                PromotionUtils.promotionApp(v.getContext(), "com.hilocker", true, "promotion_page_preview");
                break;
            default:
                break;
        }
    }

    /**
     * Chooses the label on each resume, so it follows an install or removal made while the page
     * was in the background.
     */
    @Override
    public void onResume() {
        if (!PromotionUtils.isPackageInstalled(getContext(), "com.hilocker")) {
            setPromotionTxt(R.string.download_hi_locker);
        } else {
            setPromotionTxt(R.string.open_hi_locker);
        }
    }

    @Override
    public void onPause() {

    }

    /**
     * The layouted flag makes the animViewScale call, which passes ValueAnimator.INFINITE, run
     * once per view instance instead of on every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!layouted) {
            layouted = true;
            AnimatorUtils.animViewScale(mAnimationFinger, 1.0f, 0.9f, 300, ValueAnimator.INFINITE, null);
        }
    }
}
