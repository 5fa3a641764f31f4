/*
 * Shows recommended items in a two-column grid whose first item spans the full row, and ties a
 * floating ad box to the fragment's lifecycle. Data comes from the shared DataCenter: cached
 * results fill the adapter when the view is built, onViewCreated asks for a fresh request, and a
 * local broadcast announcing ready data refills the adapter. The receiver is registered with the
 * view and removed on detach. FloatBox animation is scheduled on resume and released when the view
 * is destroyed.
 */
package com.bralerix.plugin.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.ikeyboard.sound.guitar.R;
import com.kika.thememodule.state.EmptyState;
import com.kika.thememodule.state.State;
import com.bralerix.plugin.activities.CheckOutActivity;
import com.bralerix.plugin.activities.MainActivity;
import com.bralerix.plugin.ad.core.FloatBox;
import com.bralerix.plugin.kika.model.app.ResourceList;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.bralerix.plugin.managers.DataCenter;
import com.bralerix.plugin.views.adapters.RecommendAdapter;

public class MainThemeFragment extends Fragment {

    /**
     * Both actions are listened for, but only RD_LOAD_SUCCESS_ACTION changes the list.
     */
    public static String AD_LOAD_SUCCESS_ACTION = "com.bralerix.plugin.ad_load_success";
    public static String RD_LOAD_SUCCESS_ACTION = "RecommendDataReady";
    private State imeState;
    private RecyclerView mRecommendRV;
    private FrameLayout mFloatLayout;
    private BroadcastReceiver mBroadcastReceiver;
    private LocalBroadcastManager lbm;
    private RecommendAdapter mRecommendAdapter;
    private MainActivity.ActionListener actionListener;

    public static MainThemeFragment newInstance() {
        Bundle args = new Bundle();

        MainThemeFragment fragment = new MainThemeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public MainThemeFragment() {
        imeState = new EmptyState(null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main_theme, container, false);
        mRecommendRV = (RecyclerView) rootView.findViewById(R.id.rv_recommend);
        mFloatLayout = (FrameLayout) rootView.findViewById(R.id.floating_ad_frame);
        // The receiver is in place before fetch runs in onViewCreated, so a ready broadcast caused
        // by that request reaches the adapter.
        registerReceiver();
        setupRecyclerView();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        fetch();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Opens CheckOutActivity in a new task when the adapter reports an active ad was shown, then
     * clears the adapter's flag so a later call does not open it again.
     */
    public void onMainStart() {
        if (mRecommendAdapter != null && mRecommendAdapter.getActiveAdShowState()) {
            Intent intent = new Intent(getContext(), CheckOutActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            getContext().startActivity(intent);
            mRecommendAdapter.setActiveAdShowState(false);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Schedules the floating box's delayed entrance animation each time the fragment resumes.
        FloatBox.getInstance(getActivity()).onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The receiver was registered in onCreateView and stays so until detach, across view
        // rebuilds; the null check in registerReceiver keeps it to one registration.
        if (mBroadcastReceiver != null) {
            lbm.unregisterReceiver(mBroadcastReceiver);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mRecommendAdapter != null) {
            mRecommendAdapter.onDestroy();
        }
        // Releasing drops the shared box's view references and pending start along with the
        // adapter's resources.
        FloatBox.getInstance(getActivity()).releaseAll();
    }

    public void fetch() {
        // Results are picked up by the receiver when RD_LOAD_SUCCESS_ACTION is broadcast.
        DataCenter.getInstance().request();
    }

    private void setupRecyclerView() {
        mRecommendAdapter = new RecommendAdapter(getActivity());
        final GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2, LinearLayoutManager.VERTICAL, false);
        mRecommendRV.setLayoutManager(layoutManager);
        mRecommendRV.setHasFixedSize(true);
        mRecommendRV.setAdapter(mRecommendAdapter);
        // The first item spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With two columns, position 0 takes the whole first row and positions 1 and 2
                // share the second.
                return position == 0 ? 2 : 1;
            }
        });
        // Only the listener set before onCreateView reaches the adapter; setActionListener does
        // not update an existing adapter.
        mRecommendAdapter.setActionListener(actionListener);
        ResultData data = DataCenter.getInstance().getRecommendData();
        // Cached data is used only if the resource list is non-empty; otherwise the adapter waits
        // for the broadcast.
        if (data != null && ((ResourceList) data.data).resourceList != null
                && ((ResourceList) data.data).resourceList.size() > 0) {
            mRecommendAdapter.setData(((ResourceList) data.data).resourceList);
            mRecommendAdapter.notifyDataSetChanged();
        }
    }

    private void registerReceiver() {
        if (mBroadcastReceiver == null) {
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (intent.getAction().equals(RD_LOAD_SUCCESS_ACTION)) {
                        if (mRecommendAdapter != null) {
                            // The broadcast data is read back from DataCenter rather than from the
                            // intent.
                            mRecommendAdapter.setData(((ResourceList) DataCenter.getInstance().getRecommendData().data).resourceList);
                            mRecommendAdapter.notifyDataSetChanged();
                        }
                    }
                }
            };
            lbm = LocalBroadcastManager.getInstance(getActivity());
            IntentFilter filter = new IntentFilter(AD_LOAD_SUCCESS_ACTION);
            filter.addAction(RD_LOAD_SUCCESS_ACTION);
            lbm.registerReceiver(mBroadcastReceiver, filter);
        }
    }

    public MainThemeFragment setActionListener(MainActivity.ActionListener actionListener) {
        this.actionListener = actionListener;
        return this;
    }

   public boolean getActiveShowState(){
    return mRecommendAdapter!=null && mRecommendAdapter.getActiveAdShowState();
    }
}
