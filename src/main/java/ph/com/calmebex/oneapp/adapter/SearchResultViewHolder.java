package ph.com.calmebex.oneapp.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The row item of list of search results.
 */
final class SearchResultViewHolder
{
	/**
	 * The text view for showing the name of the promo.
	 */
	TextView nameView;

	/**
	 * The text view for showing the details of the promo.
	 */
	TextView descriptionView;

	/**
	 * The package container.
	 */
	LinearLayout packageContainer;

	/**
	 * The layout with the buy button.
	 */
	LinearLayout buyContainer;

}
