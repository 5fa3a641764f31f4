/*
 * Promotion page whose clicks are wired only when the host calls toBackPromotion after inflation.
 * A background tap logs an event, then either requests the overlay permission or, when it is held,
 * enables and engages the lock and closes the page. The close button only closes. The resume and
 * pause callbacks do nothing.
 */
package com.bralerix.plugin.views.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.common.promotion.PromotionUtils;
import com.ikeyboard.sound.guitar.R;
import com.bralerix.plugin.event.PromotionEvent;

import net.afpro.lockerbase.LockConfig;

public class PromotionLockView extends BaseView {

    public PromotionLockView(Context context) {
        super(context);
    }

    public PromotionLockView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PromotionLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }


    /**
     * Until this runs, neither the background nor the close button reacts. The background listener
     * is skipped when getBackgroundWallpaper returns null.
     */
    public void toBackPromotion() {
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromotionEvent.openLockScreen("PROMOTION_PAGE_BACK");
                boolean hasPermission = PromotionUtils.checkPermission(getContext());
                // Without the permission the page stays open. Nothing retries on resume, so the
                // user must tap again after granting it.
                if (!hasPermission) {
                    PromotionUtils.requestOverlayPermission(getContext());
                } else {
                    LockConfig.setLockerEnabled(true);
                    LockConfig.locker.lock();
                    close();
                }
            }
        };
        ImageView imageView = getBackgroundWallpaper();
        if (imageView != null) {
            imageView.setOnClickListener(listener);
        }
        findViewById(R.id.btn_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
    }

    private void close() {
        if (mActionListener != null) {
            mActionListener.onClose();
        }
    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }
}
