/*
 * Builds a two-column grid of all lock screens from PromotionFactory. Each tap goes, with its
 * adapter, to the host activity through the listener captured while attached.
 */
package com.bralerix.plugin.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.fragment.item.ViewInfo;

/**
 * Two-column grid of the lock screens; a tap goes to the host activity's listener.
 */
public class LockScreenPromotionFragment extends Fragment {

    public interface OnLockScreenPreviewInteractionListener {
        void onLockScreenPreviewInteraction(LockscreenRecyclerViewAdapter adapter, ViewInfo item);
    }

    private OnLockScreenPreviewInteractionListener mListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement the listener interface; any other host makes this cast throw
        // ClassCastException on attach.
        mListener = (OnLockScreenPreviewInteractionListener) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setHasFixedSize(true);
        // The adapter gets whatever listener is held when the view is created, so the view must be
        // created after onAttach has run.
        recyclerView.setAdapter(new LockscreenRecyclerViewAdapter(PromotionFactory.getLockScreens(), mListener));
        return recyclerView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener on detach stops the fragment from holding the activity after it
        // leaves it.
        mListener = null;
    }
}
