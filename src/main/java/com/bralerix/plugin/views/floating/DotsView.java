package com.bralerix.plugin.views.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.bralerix.plugin.views.utils.AnimatorUtils;

/**
 * The dots around a floating ad's icon; they fade in when the icon plays.
 */
public class DotsView extends View {

    public DotsView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void playAnim() {
        // Alpha goes from 0 to 1 over 500, with no end listener.
        AnimatorUtils.animViewAlpha(this, 0, 1, 500, null);
    }
}
