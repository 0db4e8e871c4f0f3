package ph.com.calmebex.oneapp.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * The grid item of apps.
 */
final class AppGridViewHolder
{
	/**
	 * The image of the app.
	 */
	NetworkImageView imageView;

	/**
	 * The text view for showing the name of the app.
	 */
	TextView nameView;
}
