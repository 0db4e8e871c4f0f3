package ph.com.calmebex.oneapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import ph.com.calmebex.oneapp.model.Promo;

/**
 * The on click listener for the buy button.
 */
final class SearchResultBuyClickListener implements OnClickListener
{

	/**
	 * The promo search adapter.
	 */
	final SearchResultsAdapter adapter;

	/**
	 * The parent view group.
	 */
	final ViewGroup parent;

	/**
	 * The position of the item.
	 */
	final int position;

	/**
	 * The on click listener for the buy button.
	 *
	 * @param adapter The promo search results adapter.
	 * @param parent The parent view group.
	 * @param position The position of the view.
	 */
	SearchResultBuyClickListener(final SearchResultsAdapter adapter, final ViewGroup parent, final int position)
	{
		// The listener keeps a position, and the promo is read from the filtered list at click
		// time.
		this.adapter = adapter;
		this.parent = parent;
		this.position = position;
	}

	/**
	 * Triggered when the view is clicked.
	 *
	 * @param view The clicked view.
	 */
	@Override
	public final void onClick(final View view)
	{
		// Without a callback the click does nothing. Otherwise the promo at this position is
		// passed to onPromoDismissed.
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onPromoDismissed((Promo)(this.adapter.getItem(this.position)));
		}
	}

}
