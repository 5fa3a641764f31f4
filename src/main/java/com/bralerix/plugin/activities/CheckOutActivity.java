package com.bralerix.plugin.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Shown once after the home grid's active item: opens the wallpaper page as the CheckOut source.
 */
public class CheckOutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent(this, WallpaperPromotionActivity.class);
        intent.putExtra("source", "CheckOut");
        startActivity(intent);
        // Finishing at once leaves only the wallpaper page, so back never returns to this empty
        // activity.
        finish();
    }
}
