/*
 * Holds decoded bitmaps for Volley's image loader, keyed by URL, with capacity and entry sizes
 * both counted in kilobytes; the capacity is one eighth of the heap limit.
 */
package ph.com.calmebex.oneapp.cache;

import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

import com.android.volley.toolbox.ImageLoader.ImageCache;

public final class BitmapCache extends LruCache implements ImageCache {
	public BitmapCache() {
		this((int) (Runtime.getRuntime().maxMemory() / 1024) / 8);
	}

	private BitmapCache(int maxSize) {
		super(maxSize);
	}

	public final Bitmap getBitmap(String url) {
		return (Bitmap) get(url);
	}

	public final void putBitmap(String url, Bitmap bitmap) {
		put(url, bitmap);
	}

	protected final int sizeOf(Object key, Object value) {
		Bitmap bitmap = (Bitmap) value;
		// Row bytes times height gives the bitmap's byte size, then the result is cut to
		// kilobytes: 400 bytes per row by 300 rows is 120000 bytes, so it counts as 117.
		return (bitmap.getRowBytes()) * bitmap.getHeight() / 1024;
	}
}
