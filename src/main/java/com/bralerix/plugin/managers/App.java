package com.bralerix.plugin.managers;

import android.app.Application;
import android.content.Context;

/**
 * The application; it hands its context to code that has none of its own.
 */
public class App extends Application {
    /**
     * Set in onCreate; null until the application is created.
     */
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
