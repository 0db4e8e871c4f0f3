package ph.com.calmebex.oneapp.data;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

import ph.com.calmebex.oneapp.cache.BitmapCache;

/**
 * This class initializes, creates, and adds a request to the queue. This also holds
 * the volley instance.
 *
 */
public final class VolleyManager {

    /**
     * Volley Instance.
     */
    public static VolleyManager instance;

    /** Main Request Queue */
    private RequestQueue requestQueue;

    /**
     * Image loader backed by the request queue.
     */
    public ImageLoader imageLoader;

    /**
     * Constructor for the Volley class.
     * @param context context of the application or activity
     */
    public VolleyManager(Context context) {
        // Initialize Request Queue
        requestQueue = Volley.newRequestQueue(context);

        // Initialize ImageLoader
        BitmapCache cache = new BitmapCache();
        // Images are looked up in the in-memory BitmapCache before a network request is queued.
        imageLoader = new ImageLoader(requestQueue, cache);

        // Start the request queue
        requestQueue.start();
    }

    /**
     * This adds a request to the Volley request queue.
     * @param req request to be queued
     * @return the queued request
     */
    public Request<?> addToRequestQueue(Request<?> req) {
        requestQueue.add(req);
        return req;
    }
}
