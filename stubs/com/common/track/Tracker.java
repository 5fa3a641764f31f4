// Stand-in for the tracking library: writes each event to the Android log under the tag "Tracker".
package com.common.track;

import android.content.Context;
import android.util.Log;

public class Tracker {
    public static void onEvent(Context context, String category, String action) {
        Log.i("Tracker", category + " " + action);
    }
}
