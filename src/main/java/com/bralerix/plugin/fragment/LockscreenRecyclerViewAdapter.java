/*
 * Binds a list of ViewInfo items to small lock-screen previews, each sized to half the list's
 * width and height. Each bind sizes the cell, replaces its content with a fresh preview from
 * LockViewFactory, and marks which preview is selected and unlocked. A click plays a short shrink
 * animation and only then reports the item to the listener.
 */
package com.bralerix.plugin.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import com.common.promotion.PromotionUtils;
import com.ikeyboard.sound.guitar.R;
import com.bralerix.plugin.fragment.factory.LockViewFactory;
import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.fragment.item.ViewInfo;
import com.bralerix.plugin.views.lock.PromotionPreviewViewSmall;
import com.bralerix.plugin.views.utils.AnimatorUtils;

import java.util.List;

public class LockscreenRecyclerViewAdapter
		extends RecyclerView.Adapter<LockscreenRecyclerViewAdapter.ViewHolder>
{

	private final List<ViewInfo> mValues;
	private final LockScreenPromotionFragment.OnLockScreenPreviewInteractionListener mListener;
	private int mRVHeight;
	private int mRVWidth;

	public LockscreenRecyclerViewAdapter(List<ViewInfo> items, LockScreenPromotionFragment.OnLockScreenPreviewInteractionListener listener)
	{
		mValues = items;
		mListener = listener;
	}

	@Override
	public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
	{
		View view = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.fragment_lockscreen, parent, false);
		// The list's measured size is read as each holder is created and used by every later bind.
		mRVHeight = parent.getMeasuredHeight();
		mRVWidth = parent.getMeasuredWidth();
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(final ViewHolder holder, int position)
	{
		holder.mItem = mValues.get(position);

		holder.mView.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Scales the item from 1.0 to 0.9 over 100 ms; the listener gets the item only
				// when this animation ends.
				AnimatorUtils.animViewScale(holder.mView, 1.0f, 0.9f, 100, 1, new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation)
					{

					}

					@Override
					public void onAnimationEnd(Animation animation)
					{
						if (null != mListener)
						{
							mListener.onLockScreenPreviewInteraction(LockscreenRecyclerViewAdapter.this, holder.mItem);
						}
					}

					@Override
					public void onAnimationRepeat(Animation animation)
					{

					}
				});
			}
		});

		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mView.getLayoutParams();

		// Each item takes half of the list's height and width, minus its margins
		int height = mRVHeight / 2 - params.topMargin - params.bottomMargin;
		int width = mRVWidth / 2 - params.leftMargin - params.rightMargin;
		// Example: a list 600 wide and 1000 high with 10 px margins on every side gives cells 480
		// high and 280 wide.
		params.height = height;
		params.width = width;
		holder.mView.setLayoutParams(params);

		PromotionPreviewViewSmall previewView = (PromotionPreviewViewSmall) LockViewFactory.inflate(holder.mView.getContext(), LockViewFactory.ViewType.PROMOTION_PREVIEW, holder.mItem);
		// Clearing first stops a recycled holder from keeping the preview of its previous item
		// alongside the new one.
		holder.mView.removeAllViews();
		holder.mView.addView(previewView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		// Without the com.hilocker package only position 0 is selectable and every other preview
		// is locked. With it, only the position equal to the stored lock pattern gets the select
		// button and is unlocked, and others keep the preview's own default state.
		if (!PromotionUtils.isPackageInstalled(holder.mView.getContext(), "com.hilocker"))
		{
			if (position == 0)
			{
				previewView.addBtnSelect();
				previewView.unLock();
			}
			else
			{
				previewView.setLock();
				previewView.unSelect();
			}
		}
		else
		{
			if (PromotionFactory.getLockPattern(holder.mView.getContext()) == position)
			{
				previewView.addBtnSelect();
				previewView.unLock();
			}
		}
	}

	@Override
	public int getItemCount()
	{
		return mValues.size();
	}

	public class ViewHolder extends RecyclerView.ViewHolder
	{
		public final ViewGroup mView;
		public ViewInfo mItem;

		public ViewHolder(View view)
		{
			super(view);
			// The item layout's root must be a LinearLayout, or this cast throws.
			mView = (LinearLayout) view;
		}

		@Override
		public String toString()
		{
			return super.toString() + "'";
		}
	}
}
