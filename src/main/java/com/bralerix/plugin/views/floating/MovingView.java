/*
 * A frame layout whose removeAnimListener detaches any listener from its view property animator,
 * so later animation ends call nothing.
 */
package com.bralerix.plugin.views.floating;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a floating ad moves in.
 */
public class MovingView extends FrameLayout {

    public MovingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void removeAnimListener() {
        animate().setListener(null);
    }
}
