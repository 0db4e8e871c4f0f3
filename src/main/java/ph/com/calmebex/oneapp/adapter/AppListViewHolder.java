package ph.com.calmebex.oneapp.adapter;

import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

/**
 * The row item of list of apps.
 */
final class AppListViewHolder
{
	/**
	 * The image of the app.
	 */
	NetworkImageView imageView;

	/**
	 * The text view for showing the name of the app.
	 */
	TextView nameView;

	/**
	 * The text view for showing the details of the app.
	 */
	TextView detailsView;
}
