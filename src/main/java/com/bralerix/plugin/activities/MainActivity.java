/*
 * Hosts the app's pages in one content area: the home fragment first, and the lock screen grid
 * pushed over it on the back stack. The wallpaper page runs as its own activity. Taps in the grid
 * reach this activity through the fragment's listener interface and open a preview. Back pops the
 * grid first. Only on a bare home tab does it lay the back page over everything, and any later
 * back goes to the default handling.
 */
package com.bralerix.plugin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;

import com.bralerix.plugin.event.PromotionEvent;
import com.bralerix.plugin.fragment.LockScreenPromotionFragment;
import com.bralerix.plugin.fragment.LockscreenRecyclerViewAdapter;
import com.bralerix.plugin.fragment.MainThemeFragment;
import com.bralerix.plugin.fragment.factory.LockViewFactory;
import com.bralerix.plugin.fragment.factory.PromotionFactory;
import com.bralerix.plugin.fragment.item.ViewInfo;
import com.bralerix.plugin.views.lock.BaseView;
import com.bralerix.plugin.views.lock.PromotionLockView;
import com.common.promotion.PromotionUtils;
import com.ikeyboard.sound.guitar.R;

/**
 * The launcher: the home tab, and entries to the lock screen grid and the wallpaper page. Back on
 * the home tab shows the back page, whose close ends the app.
 */
public class MainActivity extends AppCompatActivity implements LockScreenPromotionFragment.OnLockScreenPreviewInteractionListener {

    /**
     * What the home grid calls when a recommendation is tapped.
     */
    public interface ActionListener {
        void onRecommendClick(String packageName);
    }

    private MainThemeFragment mHome;
    private PromotionLockView mBackView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // A tapped recommendation goes to PromotionUtils with the source tag "home", which the
        // tests find again in the store link's referrer.
        mHome = MainThemeFragment.newInstance().setActionListener(new ActionListener() {
            @Override
            public void onRecommendClick(String packageName) {
                PromotionUtils.promotionApp(MainActivity.this, packageName, true, "home");
            }
        });
        getSupportFragmentManager().beginTransaction().replace(R.id.main_content, mHome).commit();
        findViewById(R.id.entry_lock_screens).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // addToBackStack lets back pop the grid and return to the home fragment instead of
                // reaching the back-page branch.
                getSupportFragmentManager().beginTransaction().replace(R.id.main_content, new LockScreenPromotionFragment())
                        .addToBackStack(null).commit();
            }
        });
        findViewById(R.id.entry_wallpaper).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, WallpaperPromotionActivity.class));
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The home fragment gets this call on every start, not only the first; the tests show a
        // one-time check-out launch following it once the active item was bound.
        mHome.onMainStart();
    }

    @Override
    public void onLockScreenPreviewInteraction(LockscreenRecyclerViewAdapter adapter, ViewInfo item) {
        Intent intent = new Intent(this, PromotionPreviewActivity.class);
        intent.putExtra("EXTRA_INFO", item);
        // EXTRA_FOR_LOCKER tells the preview whether the locker package named here is installed at
        // the moment of the tap.
        intent.putExtra("EXTRA_FOR_LOCKER", PromotionUtils.isPackageInstalled(this, "com.hilocker"));
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The back page is added at most once. Once mBackView is set, or while the grid sits on
        // the back stack, back takes the default path: pop the grid, or finish.
        if (mBackView != null || getSupportFragmentManager().getBackStackEntryCount() > 0) {
            super.onBackPressed();
            return;
        }
        // The back page shows the stored lock screen, read from preferences each time back reaches
        // this point.
        mBackView = (PromotionLockView) LockViewFactory.inflate(this, LockViewFactory.ViewType.PROMOTION_BACK, PromotionFactory.getLockScreen(this));
        mBackView.setPage("PROMOTION_PAGE_BACK");
        mBackView.toBackPromotion();
        // Back and close inside the page both end the activity.
        mBackView.setActionListener(new BaseView.ActionListener() {
            @Override
            public void onBackPress() {
                finish();
            }

            @Override
            public void onClose() {
                finish();
            }
        });
        // addContentView lays the page over the existing content without removing it, so the
        // fragments stay underneath.
        addContentView(mBackView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PromotionEvent.show("PROMOTION_PAGE_BACK");
    }
}
