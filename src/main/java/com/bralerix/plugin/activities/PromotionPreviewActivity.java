/*
 * Shows a full-screen promotion preview chosen from the ViewInfo in the launching intent: the
 * hilocker promotion page, a lock screen preview, or the all-promotions page. The chosen view is
 * inflated as the activity's content and given a page name used for event tracking. It then gets
 * resume and pause from the activity. Back, close or, on the lock screen, a slide finish the
 * activity, and missing info or a missing view finishes it at once.
 */
package com.bralerix.plugin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.bralerix.plugin.event.PromotionEvent;
import com.bralerix.plugin.fragment.factory.LockViewFactory;
import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.fragment.item.ViewInfo;
import com.bralerix.plugin.views.lock.BaseView;
import com.bralerix.plugin.views.lock.LockScreen;
import com.bralerix.plugin.views.lock.PromotionAllView;
import com.bralerix.plugin.views.widgets.SlideBar;

public class PromotionPreviewActivity extends AppCompatActivity
{
	private ViewInfo viewInfo;
	private BaseView mPromotionPreview;
	private boolean isLocker;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// The window feature is requested before any content is inflated, which Android requires.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		if (getIntent() != null)
		{
			viewInfo = getIntent().getParcelableExtra("EXTRA_INFO");
			isLocker = getIntent().getBooleanExtra("EXTRA_FOR_LOCKER", false);
		}
		if (viewInfo == null)
		{
			finish();
		}
		else
		{
			// promotionType holds an enum ordinal, so it is compared with
			// PROMOTION_HILOCKER.ordinal(); any other value falls to the all-promotions page.
			if (viewInfo.promotionType == PromotionFactory.Promotion.PROMOTION_HILOCKER.ordinal())
			{
				if (!isLocker)
				{
					mPromotionPreview = LockViewFactory.inflateToContent(this, LockViewFactory.ViewType.PROMOTION_HILOCKER, viewInfo);
					mPromotionPreview.setPage("PROMOTION_PAGE_HILOCKER");
					PromotionEvent.show("PROMOTION_PAGE_HILOCKER");
				}
				else
				{
					mPromotionPreview = LockViewFactory.inflateToContent(this, LockViewFactory.ViewType.LOCK_SCREEN, viewInfo);
					// The lock screen preview logs no show event, and a slide in any direction on
					// its bar finishes the activity.
					mPromotionPreview.setPage("LOCK_SCREEN");
					((LockScreen) mPromotionPreview).toLock(false, new SlideBar.OnTriggerListener()
					{
						@Override
						public void onTrigger(int direction)
						{
							finish();
						}
					});
				}
			}
			else
			{
				mPromotionPreview = LockViewFactory.inflateToContent(this, LockViewFactory.ViewType.PROMOTION_ALL_PREVIEW, viewInfo);
				if (mPromotionPreview != null)
				{
					((PromotionAllView) mPromotionPreview).hideBtnClose();
					mPromotionPreview.setPage("PROMOTION_PAGE_ALL_PROMOTION_FROM_WALLPAPER");
					PromotionEvent.show("PROMOTION_PAGE_ALL_PROMOTION_FROM_WALLPAPER");
				}
			}

			// Either branch can leave no view, and the activity then closes without setting
			// listeners.
			if (mPromotionPreview == null)
			{
				finish();
				return;
			}
			mPromotionPreview.setActionListener(new BaseView.ActionListener()
			{
				@Override
				public void onBackPress()
				{
					finish();
				}

				@Override
				public void onClose()
				{
					finish();
				}
			});
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		mPromotionPreview.onResume();
	}

	@Override
	public void onPause()
	{
		super.onPause();
		mPromotionPreview.onPause();
	}
}
