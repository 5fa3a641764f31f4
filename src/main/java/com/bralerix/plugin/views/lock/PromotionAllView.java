/*
 * Runs a promotion page whose bottom bar offers three actions: apply a bundled image as the system
 * wallpaper, turn on a lock screen or open an external locker app, and launch or fetch a separate
 * wallpaper app. One overlay serves all progress feedback. It shows a spinner while work runs,
 * then becomes a tappable result that dismisses itself. Tapping the background slides the back
 * button and bottom bar out and in, using animators built on the first layout. onResume finishes a
 * lock request that was waiting on the overlay permission and refreshes the wallpaper-app button
 * icon.
 */
package com.bralerix.plugin.views.lock;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.promotion.PromotionUtils;
import com.bralerix.plugin.activities.LockerSetActivity;
import com.bralerix.plugin.event.PromotionEvent;
import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.kika.utils.PackageUtil;
import com.smartcross.app.LOG;
import com.smartcross.app.R;

import net.afpro.lockerbase.LockConfig;

public class PromotionAllView extends BaseView implements View.OnClickListener {
    private LinearLayout mBottomView;
    private ImageView mBtnClose;
    private ImageView mBtnBack;
    private ImageView mKikaWallpaper;
    /**
     * Selects which set the next onAnimationChange plays: true plays the appear set, false the
     * disappear set. It flips after every call, so onResume and onPause set it first to force a
     * known outcome.
     */
    private boolean isAnimate;
    private ObjectAnimator topAppearAnimation, topDisappearAnimation;
    private ObjectAnimator bottomAppearAnimation, bottomDisappearAnimation;
    private AnimatorSet mAppearAnimator, mDisappearAnimator;
    /**
     * Set after the first onLayout, so the animators and the background listener are set up
     * exactly once.
     */
    private boolean isLayoutOnce;
    /**
     * Set when setLocker had to request the overlay permission. onResume then locks the screen
     * once checkPermission passes, and clears the flag.
     */
    private boolean shouldLockScreen;
    private View mWallpaperOverlay;
    private View mWallpaperSettingProgress;
    private TextView mWallpaperSettingTxt;
    /**
     * Cached from a package check in onResume. setWallpaperMore relies on it, so it reflects the
     * state at the last resume.
     */
    private boolean isKikaWallpaperInstalled;
    /**
     * Re-entry guard for setLocker. It is set on entry and cleared before setLocker returns,
     * whichever path ran.
     */
    private boolean isHilockerClicked;

    public PromotionAllView(Context context) {
        super(context);
    }

    public PromotionAllView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public PromotionAllView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Looks up the child views and registers this view as click listener for the three bottom
     * actions and the back and close buttons. The overlay gets no listener here and starts hidden,
     * so taps on it do nothing until a result is shown.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mBottomView = (LinearLayout) findViewById(R.id.bottom);
        mWallpaperOverlay = findViewById(com.ikeyboard.sound.guitar.R.id.wallpaper_overlay);
        mWallpaperSettingTxt = (TextView) mWallpaperOverlay.findViewById(com.ikeyboard.sound.guitar.R.id.wallpaper_setting_txt);
        mWallpaperSettingProgress = mWallpaperOverlay.findViewById(com.ikeyboard.sound.guitar.R.id.wallpaper_setting_process);
        mBottomView.findViewById(com.ikeyboard.sound.guitar.R.id.wallpaper).setOnClickListener(this);
        mBottomView.findViewById(com.ikeyboard.sound.guitar.R.id.hilocker).setOnClickListener(this);
        mBottomView.findViewById(com.ikeyboard.sound.guitar.R.id.wallpaper_more).setOnClickListener(this);
        mKikaWallpaper = (ImageView) mBottomView.findViewById(com.ikeyboard.sound.guitar.R.id.set_wallpaper_more);
        mBtnBack = (ImageView) findViewById(com.ikeyboard.sound.guitar.R.id.btn_back);
        mBtnClose = (ImageView) findViewById(com.ikeyboard.sound.guitar.R.id.btn_close);
        mBtnBack.setOnClickListener(this);
        mBtnClose.setOnClickListener(this);
        hideWallpaperSettingOverlay();
    }

    public void hideBtnClose() {
        if (mBtnClose != null)
            mBtnClose.setVisibility(View.GONE);
    }

    /**
     * Handles taps from every view given this listener, including the overlay (only while a result
     * is shown) and the background wallpaper registered in onLayout.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.ikeyboard.sound.guitar.R.id.wallpaper:
                PromotionEvent.setWallpaper(getPage());
                setWallpaper();
                break;
            case com.ikeyboard.sound.guitar.R.id.hilocker:
                setLocker();
                break;
            case com.ikeyboard.sound.guitar.R.id.wallpaper_more:
                setWallpaperMore();
                break;
            // This case only fires after showWallpaperSetResult has attached this listener to the
            // overlay. While work is in progress the overlay has no listener, so taps cannot
            // dismiss it.
            case com.ikeyboard.sound.guitar.R.id.wallpaper_overlay:
                hideWallpaperSettingOverlay();
                break;
            case com.ikeyboard.sound.guitar.R.id.btn_close:
                onBackPressed();
            case com.ikeyboard.sound.guitar.R.id.background:
                onAnimationChange();
                break;
            case com.ikeyboard.sound.guitar.R.id.btn_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    /**
     * Tries three paths in order. If the locker flag is set and that package is installed, it
     * opens the app behind a text-less overlay. Otherwise, if the locker is enabled or the overlay
     * permission is held, it stores this page's info as the lock-screen background and starts
     * LockerSetActivity. Failing both, it requests the permission and defers the rest to onResume.
     */
    private void setLocker() {
        LOG.e("");
        if (isHilockerClicked) return;
        isHilockerClicked = true;
        try {
            if (LockConfig.isHilockerSet() && PromotionUtils.isPackageInstalled(getContext(), "com.hilocker")) {
                showHilockerOpenOverlay();
                PromotionEvent.openHilocker(getPage());
                PromotionUtils.openApp(getContext(), "com.hilocker");
                // Posted on this view's queue, the runnable hides the overlay 2000 ms after the
                // app launch is requested.
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideWallpaperSettingOverlay();
                    }
                }, 2000);
            } else if (LockConfig.isLockerEnabled() || PromotionUtils.checkPermission(getContext())) {
                LockConfig.setLockerEnabled(true);
                PromotionFactory.setLockScreenBg(getContext(), getViewInfo());
                Intent lockSetActivity = new Intent(getContext(), LockerSetActivity.class);
                lockSetActivity.putExtra("EXTRA_INFO", getViewInfo());
                // NEW_TASK is added because the activity is started from this view's Context
                // rather than from an Activity it can rely on.
                lockSetActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                LOG.e(lockSetActivity.getExtras().getParcelable("EXTRA_INFO"));
                getContext().startActivity(lockSetActivity);
                PromotionEvent.openLockScreen(getPage());
            } else {
                // The permission screen takes the user away from this page. shouldLockScreen makes
                // onResume finish the lock if the permission was granted.
                PromotionUtils.requestOverlayPermission(getContext());
                shouldLockScreen = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            isHilockerClicked = false;
        }
        isHilockerClicked = false;
    }

    /**
     * Shows the progress overlay first and runs the wallpaper call 500 ms later on the overlay's
     * queue, so the overlay can be drawn before the decode and set block the UI thread. The
     * runnable then swaps the spinner for a success or failure text.
     */
    private void setWallpaper() {
        LOG.e("");
        showWallpaperSettingOverlay();
        mWallpaperOverlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (setWallpaper(getContext(), com.ikeyboard.sound.guitar.R.drawable.locker)) {
                    showWallpaperSetResult(true);
                } else {
                    showWallpaperSetResult(false);
                }
            }
        }, 500);
    }

    /**
     * Uses the flag cached in onResume. When the app is installed it starts the app through its
     * launch intent; otherwise it opens the store page built by PackageUtil.
     */
    private void setWallpaperMore() {
        LOG.e("");
        if (isKikaWallpaperInstalled) {
            PromotionEvent.openWallpaper(getPage());
            startActivity("com.kika.wallpaper");
        } else {
            PromotionEvent.downloadWallpaper(getPage());
            PackageUtil.gotoGP(getContext(), PackageUtil.getPromotionUrl("com.kika.wallpaper"));
        }
    }


    /**
     * Forwards to the host's listener; with no listener set, the tap has no effect.
     */
    private void onBackPressed() {
        LOG.e("");
        if (mActionListener != null)
            mActionListener.onBackPress();
    }

    /**
     * Decodes the resource, suggests the manager's desired minimum size, and passes the decoded
     * bitmap to setBitmap, then recycles both bitmaps. Any exception is printed and reported as
     * false; true means every step returned without throwing.
     */
    public boolean setWallpaper(Context context, int resId) {
        WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
        try {
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
            Bitmap resizedBitmap = Bitmap.createScaledBitmap(bitmap, wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight(), false);
            wallpaperManager.suggestDesiredDimensions(wallpaperManager.getDesiredMinimumWidth(), wallpaperManager.getDesiredMinimumHeight());
            wallpaperManager.setBitmap(bitmap);
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            if (!resizedBitmap.isRecycled()) {
                resizedBitmap.recycle();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Resets the overlay to its in-progress state: spinner and text visible, and no listener so it
     * cannot be dismissed mid-work. The reset is needed because showHilockerOpenOverlay hides the
     * text and showWallpaperSetResult hides the spinner.
     */
    private void showWallpaperSettingOverlay() {
        if (mWallpaperOverlay != null) {
            mWallpaperOverlay.setVisibility(View.VISIBLE);
            mWallpaperSettingProgress.setVisibility(View.VISIBLE);
            mWallpaperSettingTxt.setVisibility(View.VISIBLE);
            mWallpaperSettingTxt.setText(getResources().getString(com.ikeyboard.sound.guitar.R.string.wallpaper_setting));
            mWallpaperOverlay.setOnClickListener(null);
        }
    }

    /**
     * Shows the same in-progress overlay without text. setLocker hides it again after its delay.
     */
    private void showHilockerOpenOverlay() {
        if (mWallpaperOverlay != null) {
            mWallpaperOverlay.setVisibility(View.VISIBLE);
            mWallpaperSettingProgress.setVisibility(View.VISIBLE);
            // This hides the text; showWallpaperSettingOverlay shows it again.
            mWallpaperSettingTxt.setVisibility(View.GONE);
            mWallpaperOverlay.setOnClickListener(null);
        }
    }

    /**
     * onResume calls this too, so an overlay left up before a pause, in progress or result state,
     * is gone on return.
     */
    public void hideWallpaperSettingOverlay() {
        if (mWallpaperOverlay != null) {
            mWallpaperOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Turns the overlay into a dismissible result. The listener set here routes taps to the
     * wallpaper_overlay case in onClick, and the spinner hides while the text switches to the
     * success or failure string.
     */
    private void showWallpaperSetResult(boolean isSuccess) {
        mWallpaperOverlay.setOnClickListener(this);
        mWallpaperSettingProgress.setVisibility(View.GONE);
        if (isSuccess) {
            mWallpaperSettingTxt.setText(getContext().getString(com.ikeyboard.sound.guitar.R.string.promotion_wallpaper_set_succ));
        } else {
            mWallpaperSettingTxt.setText(getContext().getString(com.ikeyboard.sound.guitar.R.string.promotion_wallpaper_set_fail));
        }
    }

    /**
     * True only when the overlay exists and is VISIBLE, whether it shows progress or a result.
     */
    public boolean isShowOverlay() {
        return mWallpaperOverlay != null && mWallpaperOverlay.getVisibility() == View.VISIBLE;
    }

    private void startActivity(String packageName) {
        if (!TextUtils.isEmpty(packageName)) {
            // getLaunchIntentForPackage returns null when the package has no launch activity, and
            // then nothing is started.
            Intent intent = getContext().getPackageManager().getLaunchIntentForPackage(packageName);
            if (intent != null)
                getContext().startActivity(intent);
        }
    }

    /**
     * Clears any view animation on both bars, starts the AnimatorSet chosen by isAnimate, then
     * flips the flag so the next call plays the opposite set. Before the first layout both sets
     * are null, so only the flag flips.
     */
    private void onAnimationChange() {
        if (isAnimate) {
            mBtnBack.clearAnimation();
            mBottomView.clearAnimation();
            if (mAppearAnimator != null) {
                mAppearAnimator.start();
            }
        } else {
            mBtnBack.clearAnimation();
            mBottomView.clearAnimation();
            if (mDisappearAnimator != null) {
                mDisappearAnimator.start();
            }
        }
        isAnimate = !isAnimate;
    }

    /**
     * Reads current geometry, so it must run after layout. The top button moves up by its height
     * plus its top: height 48 and top 24 give −72, which puts its bottom edge at its parent's top.
     * The bottom bar moves down by its own height. Each pair plays together over 300 ms.
     */
    public void setOnWallpaperClickAnimation() {
        if (mBtnBack != null) {
            topDisappearAnimation = ObjectAnimator.ofFloat(mBtnBack, "translationY", 0, -mBtnBack.getHeight() - mBtnBack.getTop());
            topAppearAnimation = ObjectAnimator.ofFloat(mBtnBack, "translationY", -mBtnBack.getHeight() - mBtnBack.getTop(), 0);
        }
        if (mBottomView != null) {
            bottomDisappearAnimation = ObjectAnimator.ofFloat(mBottomView, "translationY", 0, mBottomView.getHeight());
            bottomAppearAnimation = ObjectAnimator.ofFloat(mBottomView, "translationY", mBottomView.getHeight(), 0);
        }
        if (topAppearAnimation != null && bottomAppearAnimation != null) {
            mAppearAnimator = new AnimatorSet();
            mAppearAnimator.setDuration(300);
            mAppearAnimator.playTogether(topAppearAnimation, bottomAppearAnimation);
        }
        if (topDisappearAnimation != null && bottomDisappearAnimation != null) {
            mDisappearAnimator = new AnimatorSet();
            mDisappearAnimator.setDuration(300);
            mDisappearAnimator.playTogether(topDisappearAnimation, bottomDisappearAnimation);
        }
    }

    /**
     * Forcing isAnimate to true makes the bars slide in on every resume. The flag then ends false,
     * so the next background tap hides them.
     */
    @Override
    public void onResume() {
        isAnimate = true;
        onAnimationChange();
        // Completes a lock that setLocker deferred for the permission. If the permission is still
        // missing, the flag stays set for a later resume.
        if (shouldLockScreen && PromotionUtils.checkPermission(getContext())) {
            LockConfig.setLockerEnabled(true);
            PromotionFactory.setLockScreenBg(getContext(), getViewInfo());
            LockConfig.locker.lock();
            shouldLockScreen = false;
            PromotionEvent.openLockScreen(getPage());
        }
        hideWallpaperSettingOverlay();
        // Rechecked on every resume, so the icon and setWallpaperMore follow an install made from
        // the store page while this page was paused.
        isKikaWallpaperInstalled = PromotionUtils.isPackageInstalled(getContext(), "com.kika.wallpaper");
        if (isKikaWallpaperInstalled) {
            mKikaWallpaper.setImageResource(com.ikeyboard.sound.guitar.R.drawable.btn_wallpaper_more);
        } else {
            mKikaWallpaper.setImageResource(com.ikeyboard.sound.guitar.R.drawable.btn_wallpaper_download);
        }
    }

    /**
     * Setting the flag false plays the disappear set. The flag is left true, although onResume
     * resets it anyway.
     */
    @Override
    public void onPause() {
        isAnimate = false;
        onAnimationChange();
    }

    /**
     * Setup runs only on the first layout pass, because the animators read measured sizes. Later
     * layouts keep the first distances even if sizes change.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (!isLayoutOnce) {
            setOnWallpaperClickAnimation();
            getBackgroundWallpaper().setOnClickListener(this);
            isLayoutOnce = true;
        }
    }


}
