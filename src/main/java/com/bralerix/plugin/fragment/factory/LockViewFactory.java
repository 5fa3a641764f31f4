/*
 * Maps each view type to a layout and inflates it unattached. It hands the result the lock
 * screen's ViewInfo and fills the page's background image when the layout has one.
 * inflateToContent also makes that page an activity's whole content.
 */
package com.bralerix.plugin.fragment.factory;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;

import com.bralerix.plugin.fragment.item.ViewInfo;
import com.bralerix.plugin.views.lock.BaseView;
import com.ikeyboard.sound.guitar.R;

/**
 * Inflates the page of each view type and shows the lock screen's background in it.
 */
public class LockViewFactory {
    public enum ViewType {
        PROMOTION_ALL, PROMOTION_ALL_PREVIEW, PROMOTION_HILOCKER, PROMOTION_PREVIEW, LOCK_SCREEN, PROMOTION_BACK
    }

    public static BaseView inflate(Context context, ViewType type, ViewInfo viewInfo) {
        int layout;
        // PROMOTION_ALL and PROMOTION_ALL_PREVIEW have no case of their own and fall to the
        // default promotion_all layout.
        switch (type) {
            case PROMOTION_HILOCKER:
                layout = R.layout.promotion_hilocker;
                break;
            case PROMOTION_PREVIEW:
                layout = R.layout.promotion_preview_small;
                break;
            case LOCK_SCREEN:
                layout = R.layout.lock_screen;
                break;
            case PROMOTION_BACK:
                layout = R.layout.promotion_back;
                break;
            default:
                layout = R.layout.promotion_all;
                break;
        }
        // Inflated with a null parent, so the root's layout params are dropped. Every layout used
        // needs a BaseView subclass as its root, or this cast fails.
        BaseView view = (BaseView) LayoutInflater.from(context).inflate(layout, null);
        view.setViewInfo(viewInfo);
        ImageView background = view.getBackgroundWallpaper();
        if (background != null) {
            // viewInfo must be non-null whenever the layout has a background view.
            background.setImageResource(viewInfo.background);
        }
        return view;
    }

    public static BaseView inflateToContent(Activity activity, ViewType type, ViewInfo viewInfo) {
        BaseView view = inflate(activity, type, viewInfo);
        activity.setContentView(view);
        return view;
    }
}
