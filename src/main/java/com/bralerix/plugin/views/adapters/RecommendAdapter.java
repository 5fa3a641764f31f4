/*
 * Binds each recommended app's name to a text tile and forwards taps, as the package name, to the
 * listener the home page sets. Binding position 0 raises the active-ad flag, which stays raised
 * until setActiveAdShowState clears it. onDestroy drops the listener, so later taps do nothing.
 */
package com.bralerix.plugin.views.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.kika.model.app.ResourceList;
import com.ikeyboard.sound.guitar.R;

import java.util.List;

/**
 * The home grid of recommended apps. The first item, across the whole row, is the active one:
 * showing it sets the active state that MainThemeFragment.onMainStart reads.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecommendAdapter.ViewHolder> {
    private final Context mContext;
    private List<ResourceList.Resource> mData;
    private MainActivity.ActionListener mActionListener;
    private boolean mActiveAdShowState;

    public RecommendAdapter(Context context) {
        mContext = context;
    }

    /**
     * The list is kept as given, not copied, and nothing is notified here. A caller that changes
     * the data must refresh the view itself.
     */
    public void setData(List<ResourceList.Resource> data) {
        mData = data;
    }

    public void setActionListener(MainActivity.ActionListener actionListener) {
        mActionListener = actionListener;
    }

    public boolean getActiveAdShowState() {
        return mActiveAdShowState;
    }

    public void setActiveAdShowState(boolean shown) {
        mActiveAdShowState = shown;
    }

    public void onDestroy() {
        mActionListener = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder((TextView) LayoutInflater.from(mContext).inflate(R.layout.item_recommend, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // mData is non-null here because getItemCount reports zero items while it is null.
        final ResourceList.Resource resource = mData.get(position);
        holder.mName.setText(resource.name);
        // A new listener per bind captures this row's resource, so a recycled view taps through to
        // its current item.
        holder.mName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mActionListener != null) {
                    mActionListener.onRecommendClick(resource.pkg);
                }
            }
        });
        // Only the first position sets the flag. Rebinding it later sets it again, even after it
        // was cleared.
        if (position == 0) {
            mActiveAdShowState = true;
        }
    }

    @Override
    public int getItemCount() {
        return mData == null ? 0 : mData.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView mName;

        ViewHolder(TextView view) {
            super(view);
            mName = view;
        }
    }
}
