package ph.com.calmebex.oneapp.adapter;

import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

/**
 * The row item of list of promos.
 */
final class PromoViewHolder
{
	/**
	 * The text view for showing the name of the promo.
	 */
	TextView nameView;

	/**
	 * The text view for showing the details of the promo.
	 */
	TextView detailsView;

	/**
	 * The buy button.
	 */
	Button buyButton;

	/**
	 * The main relative layout
	 */
	ViewGroup container;
}
