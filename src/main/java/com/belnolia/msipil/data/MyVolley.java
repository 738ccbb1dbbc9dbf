/*
 * Application subclass that records itself in mInstance when the process starts and, on Android O
 * and later, registers two notification channels. It builds one Volley RequestQueue on first use.
 * addToRequestQueue tags each request so that cancelPendingRequests can later cancel by the same
 * tag.
 */
package com.belnolia.msipil.data;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The Application class. It holds the one Volley queue every screen sends its requests through,
 * and creates the notification channels MyNotificationManager posts to.
 */
public class MyVolley extends Application {
    private static MyVolley mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        // getInstance returns null until this line runs, so it can be used only after the
        // Application's onCreate.
        mInstance = this;
        // Notification channels exist only from API 26, so earlier versions skip this block.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(AppVar.CHANNEL_ID_BIG,
                    "Konsultasi bergambar", NotificationManager.IMPORTANCE_HIGH));
            nm.createNotificationChannel(new NotificationChannel(AppVar.CHANNEL_ID_SMALL,
                    "Konsultasi", NotificationManager.IMPORTANCE_DEFAULT));
        }
    }

    public static synchronized MyVolley getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // The queue is made on the first request, from the application context rather than an
        // activity's.
        if (mRequestQueue == null)
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        return mRequestQueue;
    }

    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // With no queue yet nothing can be pending, so nothing is cancelled.
        if (mRequestQueue != null)
            mRequestQueue.cancelAll(tag);
    }
}
