// Stand-in for the locker service, a host that is not rebuilt here. Its state sits in static
// fields, as the device would set it on the real service; lock() only logs that the screen locks.
package net.afpro.lockerbase;

import android.util.Log;

public class LockConfig {
    public static boolean hilockerSet;
    public static boolean lockerEnabled;
    public static final Locker locker = new Locker();

    public static boolean isHilockerSet() {
        return hilockerSet;
    }

    public static boolean isLockerEnabled() {
        return lockerEnabled;
    }

    public static void setLockerEnabled(boolean enabled) {
        lockerEnabled = enabled;
    }

    public static class Locker {
        public void lock() {
            Log.i("LockConfig", "screen locked");
        }
    }
}
