// Stand-in for the data collection agent: writes each event to the Android log under the tag "Agent".
package com.bralerix.datacollect.sdk;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class Agent {
    public static void onEvent(Context context, String prefix, String eventId, String pkg, Map<String, String> extra) {
        Log.i("Agent", prefix + " " + eventId + " " + pkg + " " + extra);
    }
}
