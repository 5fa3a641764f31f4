// Stand-in for the theme module's empty state: a state that holds nothing.
package com.kika.thememodule.state;

import android.content.Context;

public class EmptyState extends State {
    public EmptyState(Context context) {
    }
}
