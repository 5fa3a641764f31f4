/*
 * Base of every lock and promotion page. It holds the ViewInfo, page name and action listener its
 * creator sets, and finds the background image by id. Each subclass must supply its own resume and
 * pause steps.
 */
package com.bralerix.plugin.views.lock;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bralerix.plugin.fragment.item.ViewInfo;
import com.ikeyboard.sound.guitar.R;

/**
 * A promotion or lock page: its lock screen, its tracking page and the listener its host gives it.
 */
public abstract class BaseView extends RelativeLayout {

    public interface ActionListener {
        void onBackPress();

        void onClose();
    }

    /**
     * protected so subclasses can call it on their own back and close actions. It is null until a
     * host sets one.
     */
    protected ActionListener mActionListener;
    private String mPage;
    private ViewInfo mViewInfo;

    public BaseView(Context context) {
        super(context);
    }

    public BaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setActionListener(ActionListener listener) {
        mActionListener = listener;
    }

    public void setPage(String page) {
        mPage = page;
    }

    public String getPage() {
        return mPage;
    }

    public void setViewInfo(ViewInfo viewInfo) {
        mViewInfo = viewInfo;
    }

    public ViewInfo getViewInfo() {
        return mViewInfo;
    }

    public ImageView getBackgroundWallpaper() {
        // Returns null when the layout has no view with the background id; LockViewFactory then
        // skips the image.
        return (ImageView) findViewById(R.id.background);
    }

    public abstract void onResume();

    public abstract void onPause();
}
