/*
 * A preview tile that adds two corner badges to itself on demand: a selected mark at the top right
 * and a lock mark at the bottom right. Each badge is built and added on its first request; after
 * that, the paired methods only toggle it between VISIBLE and GONE. The resume and pause callbacks
 * are empty.
 */
package com.bralerix.plugin.views.lock;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ikeyboard.sound.guitar.R;
import com.smartcross.app.LOG;

public class PromotionPreviewViewSmall extends BaseView {

    private ImageView mSelected;
    private ImageView mLock;

    public PromotionPreviewViewSmall(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PromotionPreviewViewSmall(Context context) {
        super(context);
    }

    public PromotionPreviewViewSmall(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        LOG.e("");
    }

    /**
     * The badge view is created and added only once. Later calls show it again after unSelect.
     */
    public void addBtnSelect() {
        if (mSelected == null) {
            mSelected = new ImageView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            // ALIGN_PARENT_END is added from API 17 on so the badge follows the end edge in
            // right-to-left layouts. ALIGN_PARENT_RIGHT alone covers older versions.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            mSelected.setLayoutParams(layoutParams);
            mSelected.setImageResource(R.drawable.icon_selected);
            addView(mSelected);
        }
        mSelected.setVisibility(VISIBLE);
    }

    /**
     * This only hides the badge and does not remove it; a later addBtnSelect shows it again.
     */
    public void unSelect() {
        if (mSelected != null)
            mSelected.setVisibility(GONE);

    }

    /**
     * Hides the lock badge. Before any setLock call the badge does not exist, and this does
     * nothing.
     */
    public void unLock() {
        if (mLock != null)
            mLock.setVisibility(GONE);
    }

    /**
     * As with addBtnSelect, the badge is added once and shown again after unLock.
     */
    public void setLock() {
        if (mLock == null) {
            mLock = new ImageView(getContext());
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_END);
            }
            // setMargins takes raw pixels, so this 16 px inset from the right and bottom is not
            // scaled by screen density.
            layoutParams.setMargins(0, 0, 16, 16);
            mLock.setLayoutParams(layoutParams);
            mLock.setImageResource(R.drawable.promotion_lock);
            addView(mLock);
        }
        mLock.setVisibility(VISIBLE);
    }
}
