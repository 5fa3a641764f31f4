/*
 * Shows the lock screen for the ViewInfo passed as EXTRA_INFO as this activity's whole content. It
 * keeps the screen on and finishes as soon as a slide completes, and the lock view's animation
 * follows the activity's resume and pause.
 */
package com.bralerix.plugin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.bralerix.plugin.fragment.factory.LockViewFactory;
import com.bralerix.plugin.fragment.item.ViewInfo;
import com.bralerix.plugin.views.lock.LockScreen;
import com.bralerix.plugin.views.widgets.SlideBar;

/**
 * Shows the lock screen just set; a slide closes it.
 */
public class LockerSetActivity extends AppCompatActivity {
    private LockScreen mLockScreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewInfo viewInfo = getIntent().getParcelableExtra("EXTRA_INFO");
        // inflateToContent has already made this view the content view. The cast holds only
        // because the LOCK_SCREEN layout's root is a LockScreen.
        mLockScreen = (LockScreen) LockViewFactory.inflateToContent(this, LockViewFactory.ViewType.LOCK_SCREEN, viewInfo);
        mLockScreen.setPage("LOCK_SCREEN");
        mLockScreen.toLock(true, new SlideBar.OnTriggerListener() {
            @Override
            public void onTrigger(int direction) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        mLockScreen.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mLockScreen.onPause();
    }
}
