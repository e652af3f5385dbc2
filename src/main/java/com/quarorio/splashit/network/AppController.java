/*
 * The Application subclass records itself in a static field when the process starts, so code
 * without a Context can reach it through getInstance. Its single Volley queue is created on first
 * use. Every request added through it gets a tag, and pending requests can be cancelled by that
 * tag.
 */
package com.quarorio.splashit.network;

import android.app.Application;
import android.text.TextUtils;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's Application: holds the one Volley request queue the screens share.
 */
public class AppController extends Application {

    public static final String TAG = AppController.class.getSimpleName();

    /**
     * Null until onCreate has run; getInstance returns it without a check.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public RequestQueue getRequestQueue() {
        // Created lazily with the application context, so the queue never holds on to an Activity.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext());
        }
        return mRequestQueue;
    }

    /**
     * Tags the request, with TAG when no tag is given, so that it can be cancelled by that tag.
     */
    public <T> void addToRequestQueue(Request<T> req, String tag) {
        req.setTag(TextUtils.isEmpty(tag) ? TAG : tag);
        getRequestQueue().add(req);
    }

    public void cancelPendingRequests(Object tag) {
        // With no queue yet nothing can be pending, so the call does nothing rather than create
        // one.
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }
}
