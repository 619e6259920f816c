/*
 * Holds one lazily created Volley queue that every caller shares.
 */
package app.image;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * One Volley request queue for the whole app.
 */
public final class VolleyQueue {
    private static VolleyQueue instance;
    public final RequestQueue requestQueue;

    private VolleyQueue(Context context) {
        // The application context keeps the queue from holding on to an activity; only the first
        // caller's context is used, and later ones are ignored.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Synchronized so that two first calls made at once cannot create two queues.
     */
    public static synchronized VolleyQueue getInstance(Context context) {
        if (instance == null) {
            instance = new VolleyQueue(context);
        }
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
