/*
 * Keeps one shared instance whose request starts a thread that downloads the recommendation JSON
 * and parses it. Only on success does it replace the kept result and send a local broadcast.
 * Readers get null from getRecommendData until the first success. A failed fetch or parse only
 * logs, so earlier data stays.
 */
package com.bralerix.plugin.managers;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.bralerix.plugin.fragment.MainThemeFragment;
import com.bralerix.plugin.kika.model.app.ResultData;
import com.ikeyboard.sound.guitar.R;
import com.smartcross.app.LOG;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the recommendations from the server named by R.string.recommend_url on a background
 * thread and keeps the last good answer; each success is announced by RD_LOAD_SUCCESS_ACTION.
 */
public class DataCenter {
    private static DataCenter sInstance;
    /**
     * volatile, so a reader on the main thread sees the result written by the fetch thread.
     */
    private volatile ResultData mRecommendData;

    public static synchronized DataCenter getInstance() {
        if (sInstance == null) {
            sInstance = new DataCenter();
        }
        return sInstance;
    }

    public ResultData getRecommendData() {
        return mRecommendData;
    }

    public void request() {
        // App must already have been created, since the context comes from it.
        final Context context = App.getContext();
        final String url = context.getString(R.string.recommend_url);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Assigned before the broadcast, so receivers already find the new data when
                    // they read it.
                    mRecommendData = ResultData.parse(fetch(url));
                    LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(MainThemeFragment.RD_LOAD_SUCCESS_ACTION));
                } catch (Exception e) {
                    // The data kept from the last success stays.
                    LOG.e(e);
                }
            }
        }).start();
    }

    private static String fetch(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // A connect or read that waits over ten seconds throws and ends in the catch.
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }
}
