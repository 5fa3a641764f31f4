// Stand-in for the smartcross library's logger: writes what it is given to the Android log.
package com.smartcross.app;

import android.util.Log;

public class LOG {
    public static void e(Object message) {
        Log.e("LOG", String.valueOf(message));
    }
}
