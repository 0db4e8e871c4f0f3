package ph.com.calmebex.oneapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import ph.com.calmebex.oneapp.model.Promo;

/**
 * The on click listener for the buy button.
 */
final class FeaturedPromoBuyClickListener implements OnClickListener
{

	/**
	 * The pager adapter.
	 */
	final PromoPagerAdapter adapter;

	/**
	 * The parent view group.
	 */
	final ViewGroup parent;

	/**
	 * The promo of the clicked item.
	 */
	final Promo promo;

	/**
	 * The on click listener for the buy button.
	 *
	 * @param adapter The pager adapter.
	 * @param parent The parent view group.
	 * @param promo The promo to be listened to.
	 */
	FeaturedPromoBuyClickListener(final PromoPagerAdapter adapter, final ViewGroup parent, final Promo promo)
	{
		// The listener is bound to the promo at bind time, so a click reports that promo whatever
		// the page position.
		this.adapter = adapter;
		this.parent = parent;
		this.promo = promo;
	}

	/**
	 * Triggered when the view is clicked.
	 *
	 * @param view The clicked view.
	 */
	@Override
	public final void onClick(final View view)
	{
		// Without a callback the click does nothing. Otherwise the promo is passed to
		// onPromoDismissed.
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onPromoDismissed(this.promo);
		}
	}
}
