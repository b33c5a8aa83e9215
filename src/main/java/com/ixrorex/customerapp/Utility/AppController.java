/*
 * Keeps the process-wide Volley queue, created on the first request, and an optional server
 * override read once at start-up.
 */
package com.ixrorex.customerapp.Utility;

import android.app.Application;
import android.net.Uri;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The application: it holds the one Volley queue that every screen's requests go through.
 * When the system property "customerapp.server" names a server (scheme, host and port, such as
 * http://localhost:8080), every request goes there instead, its path and query kept.
 */
public class AppController extends Application {

    public static final String SERVER_SETTING = "customerapp.server";

    /**
     * Set in onCreate, so getInstance returns null only before the application has been created.
     */
    private static AppController mInstance;
    private RequestQueue mRequestQueue;
    private String server;

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
        // Read once, so setting the property later has no effect on where requests go.
        server = System.getProperty(SERVER_SETTING);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        // Built lazily on first use, with the stack chosen from server; every later request reuses
        // it.
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getApplicationContext(), stack());
        }
        mRequestQueue.add(request);
    }

    /** Cancels the requests tagged with the tag, queued or running; none of their listeners runs after. */
    public void cancelPendingRequests(Object tag) {
        if (mRequestQueue != null) {
            mRequestQueue.cancelAll(tag);
        }
    }

    private HurlStack stack() {
        return server == null ? new HurlStack() : new HurlStack(new HurlStack.UrlRewriter() {
            @Override
            public String rewriteUrl(String originalUrl) {
                // Only the scheme and the authority (host, port and any user info) are replaced;
                // path, query and fragment come from the original URL.
                Uri target = Uri.parse(server);
                return Uri.parse(originalUrl).buildUpon().scheme(target.getScheme())
                        .encodedAuthority(target.getEncodedAuthority()).build().toString();
            }
        });
    }
}
