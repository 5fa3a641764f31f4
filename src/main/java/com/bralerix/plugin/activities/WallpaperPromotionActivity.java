/*
 * Hosts a MainWallpaperFragment in the activity's layout container and routes window focus and the
 * back key to it, so its promotion page resumes, pauses and closes its overlay in step with the
 * activity.
 */
package com.bralerix.plugin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.ikeyboard.sound.guitar.R;
import com.bralerix.plugin.fragment.MainWallpaperFragment;
import com.bralerix.plugin.views.lock.BaseView;

public class WallpaperPromotionActivity extends AppCompatActivity {

    /**
     * Set when adding the fragment throws, so onResume finishes the activity rather than show it
     * without the page.
     */
    private boolean killSelf = false;
    private MainWallpaperFragment mFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallpaper_promotion);
        try {
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_wallpaper_promotion,
                    mFragment = MainWallpaperFragment.newInstance().setActionListener(new BaseView.ActionListener() {
                        @Override
                        public void onBackPress() {
                            finish();
                        }

                        @Override
                        public void onClose() {

                        }
                    })).commit();
        } catch (Exception e) {
            e.printStackTrace();
            killSelf = true;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (killSelf) {
            finish();
        }
    }

    /**
     * The fragment's page resumes and pauses with the window focus, which only the activity gets.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mFragment.onWindowFocusChanged(hasFocus);
    }

    /**
     * Back first hides a showing wallpaper overlay, then closes the page.
     */
    @Override
    public void onBackPressed() {
        if (mFragment.isShowOverlay()) {
            mFragment.hideWallpaperSettingOverlay();
        } else {
            // With no overlay showing, the default back handling finishes the activity.
            super.onBackPressed();
        }
    }
}
