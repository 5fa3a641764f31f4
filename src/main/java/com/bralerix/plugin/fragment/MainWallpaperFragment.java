/*
 * Wraps the all-promotions view in a fragment. onCreate picks the tracking page from the hosting
 * activity's intent and logs a show event, and onCreateView builds the view from the lock screen
 * data. The host forwards window focus and back handling to it.
 */
package com.bralerix.plugin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.event.PromotionEvent;
import com.bralerix.plugin.fragment.factory.LockViewFactory;
import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.views.lock.BaseView;
import com.bralerix.plugin.views.lock.PromotionAllView;

public class MainWallpaperFragment extends Fragment {

    private PromotionAllView view;
    private BaseView.ActionListener mActionListener;
    private String mPage;

    public static MainWallpaperFragment newInstance() {
        return new MainWallpaperFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getActivity() != null && getActivity().getIntent() != null) {
            // Only a source extra equal to CheckOut selects the ACTIVE page name; any other or
            // missing value selects the APP one.
            if ("CheckOut".equals(getActivity().getIntent().getStringExtra("source"))) {
                mPage = "PROMOTION_PAGE_ALL_PROMOTION_FROM_ACTIVE";
            } else {
                mPage = "PROMOTION_PAGE_ALL_PROMOTION_FROM_APP";
            }
        }
        PromotionEvent.show(mPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // mPage and the listener are applied here, so setActionListener must be called before the
        // view is created to take effect.
        view = (PromotionAllView) LockViewFactory.inflate(getContext(), LockViewFactory.ViewType.PROMOTION_ALL, PromotionFactory.getLockScreen(getContext()));
        view.hideBtnClose();
        view.setPage(mPage);
        view.setActionListener(mActionListener);
        return view;
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        // Focus changes before onCreateView are ignored; gaining focus resumes the view and losing
        // it pauses it.
        if (view != null) {
            if (hasFocus) {
                view.onResume();
            } else {
                view.onPause();
            }
        }
    }

    public MainWallpaperFragment setActionListener(BaseView.ActionListener listener) {
        mActionListener = listener;
        return this;
    }

    public boolean isShowOverlay() {
        // Reports no overlay while the view has not been created.
        return view != null && view.isShowOverlay();
    }

    public void hideWallpaperSettingOverlay() {
        if (view != null) {
            view.hideWallpaperSettingOverlay();
        }
    }
}
