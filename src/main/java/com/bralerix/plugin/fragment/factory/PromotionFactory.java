package com.bralerix.plugin.fragment.factory;

import android.content.Context;

import com.bralerix.plugin.fragment.item.ViewInfo;
import com.ikeyboard.sound.guitar.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The lock screens on offer and the one the user picked, kept in SharedPreferences by its pattern.
 */
public class PromotionFactory {
    public enum Promotion {
        PROMOTION_LOCK_SCREEN, PROMOTION_HILOCKER
    }

    private static final String PREFS = "promotion";
    private static final String KEY_LOCK_PATTERN = "lock_pattern";

    /**
     * The first lock screen is the app's own; the others need the Hi Locker app.
     */
    public static List<ViewInfo> getLockScreens() {
        // The index is the pattern saved in prefs, so reordering changes what a saved choice
        // means.
        int[] backgrounds = {R.drawable.locker, R.drawable.lockscreen_1, R.drawable.lockscreen_2, R.drawable.lockscreen_3};
        List<ViewInfo> lockScreens = new ArrayList<>();
        for (int i = 0; i < backgrounds.length; i++) {
            // Index 0 is PROMOTION_LOCK_SCREEN and all others are PROMOTION_HILOCKER; ViewInfo
            // keeps the ordinal.
            Promotion promotion = i == 0 ? Promotion.PROMOTION_LOCK_SCREEN : Promotion.PROMOTION_HILOCKER;
            lockScreens.add(new ViewInfo(promotion.ordinal(), backgrounds[i], i));
        }
        return lockScreens;
    }

    public static int getLockPattern(Context context) {
        // Defaults to 0, the app's own lock screen, when nothing is stored.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt(KEY_LOCK_PATTERN, 0);
    }

    public static ViewInfo getLockScreen(Context context) {
        // A stored pattern outside 0..3 throws IndexOutOfBoundsException.
        return getLockScreens().get(getLockPattern(context));
    }

    public static void setLockScreenBg(Context context, ViewInfo viewInfo) {
        // Stores only the pattern; apply writes in the background.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt(KEY_LOCK_PATTERN, viewInfo.pattern).apply();
    }
}
