/*
 * Plays a delayed entrance animation for a floating ad's icon, dots, corner mark and title, held
 * in one process-wide instance. onResume posts a runnable one second later that enables animation
 * and starts it. The icon animation's end then reveals the corner and title by scaling them up.
 * releaseAll drops the listener and view references and cancels any pending start.
 */
package com.bralerix.plugin.ad.core;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.bralerix.plugin.views.floating.DotsView;
import com.bralerix.plugin.views.floating.IAdLoad;
import com.bralerix.plugin.views.floating.IconAnimView;
import com.bralerix.plugin.views.floating.MovingView;

public class FloatBox
{
	private static FloatBox sMe;
	private Context mContext;
	private DotsView mDots;
	private TextView mTitle;
	private IconAnimView mIcon;
	private MovingView mMovingView;
	private IAdLoad mAdLoadListener;
	private View mAdCorner;
	private boolean mCanPlayAnim = false;
	private AdViewBuilder mBuilder;
	private int tempIndex = -1;
	private View mIconLayout;
	private String mMode;
	private ScaleAnimation mTitleAnim;
	private ScaleAnimation mCornerAnim;
	private final Runnable doAnimRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			mCanPlayAnim = true;
			doAnim();
		}
	};

	private FloatBox(Context context)
	{
		mContext = context;
	}

	public static FloatBox getInstance(Context context)
	{
		if (sMe == null)
		{
			synchronized (FloatBox.class)
			{
				if (sMe == null)
				{
					// The application context is kept so the shared instance holds no activity.
					sMe = new FloatBox(context.getApplicationContext());
				}
			}
		}
		return sMe;
	}

	public void releaseAll()
	{
		mAdLoadListener = null;
		releaseRes();
	}

	private void doAnim()
	{
		if (!mCanPlayAnim)
		{
			return;
		}
		// Animation starts only once the icon shows a bitmap, plain or from Glide; otherwise
		// nothing plays.
		if (mIcon != null && (mIcon.getDrawable() instanceof BitmapDrawable
				|| mIcon.getDrawable() instanceof GlideBitmapDrawable))
		{
			if (mDots != null)
			{
				mDots.playAnim();
			}
			mIcon.setAnimListener(new IconAnimView.AnimListener()
			{
				@Override
				public void onAnimEnd()
				{
					showCornerAndTitle();
				}
			});
			mIcon.clearAnimation();
			mIcon.setVisibility(View.VISIBLE);
			mIcon.playAnim();
		}
	}

	private void showCornerAndTitle()
	{
		// Corner and title appear only in the jump_directly mode; in any other mode, including
		// null, they stay as they are.
		if ("jump_directly".equals(mMode))
		{
			if (mAdCorner != null)
			{
				mAdCorner.setVisibility(View.VISIBLE);
				if (mCornerAnim == null)
				{
					// Scales from 0 to full size about the view's centre over 500 ms and keeps the
					// final frame; it is built once and reused.
					mCornerAnim = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					mCornerAnim.setDuration(500);
					mCornerAnim.setFillAfter(true);
				}
				mAdCorner.startAnimation(mCornerAnim);
			}
			if (mTitle != null)
			{
				mTitle.setVisibility(View.VISIBLE);
				if (mTitleAnim == null)
				{
					mTitleAnim = new ScaleAnimation(0, 1f, 0, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
					mTitleAnim.setDuration(500);
					mTitleAnim.setFillAfter(true);
				}
				mTitle.startAnimation(mTitleAnim);
			}
		}
	}

	public void onResume()
	{
		if (mIcon != null && !mIcon.isRunning())
		{
			// Removing first keeps at most one pending start, so repeated resumes within the
			// second do not stack runs.
			mIcon.removeCallbacks(doAnimRunnable);
			mIcon.postDelayed(doAnimRunnable, 1000);
		}
	}

	private void releaseRes()
	{
		mCanPlayAnim = false;
		mBuilder = null;
		mDots = null;
		mTitle = null;
		mAdCorner = null;
		mIconLayout = null;
		if (mIcon != null)
		{
			mIcon.removeCallbacks(doAnimRunnable);
			mIcon = null;
		}
		if (mMovingView != null)
		{
			mMovingView.removeAnimListener();
		}
	}
}
