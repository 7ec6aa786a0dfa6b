package com.pelvinix.poolrewardsv2.reward;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * Holds the one Volley {@link RequestQueue} of the app.
 */
class RequestQueueSingleton {

    /**
     * The single instance, made on first use.
     */
    private static RequestQueueSingleton instance;

    /**
     * Queue tied to the application context, so it outlives any activity.
     */
    private final RequestQueue requestQueue;

    private RequestQueueSingleton(Context context) {
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    /**
     * Retrieve the single instance, making it on first use.
     *
     * @param context Any context of the app.
     * @return The {@link RequestQueueSingleton} instance.
     */
    static synchronized RequestQueueSingleton getInstance(Context context) {
        if (instance == null) {
            instance = new RequestQueueSingleton(context);
        }
        return instance;
    }

    /**
     * @return The app's {@link RequestQueue}.
     */
    RequestQueue getRequestQueue() {
        return requestQueue;
    }
}
