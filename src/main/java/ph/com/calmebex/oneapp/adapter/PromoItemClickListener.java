package ph.com.calmebex.oneapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import ph.com.calmebex.oneapp.model.Promo;

/**
 * The item click listener.
 */
final class PromoItemClickListener implements OnClickListener
{

	/**
	 * The grid adapter.
	 */
	final PromoGridAdapter adapter;

	/**
	 * The parent view group.
	 */
	final ViewGroup parent;

	/**
	 * The promo of the clicked item.
	 */
	final Promo promo;

	/**
	 * The item click listener.
	 *
	 * @param adapter The grid adapter.
	 * @param parent The parent view group.
	 * @param promo The promo to be listened to.
	 */
	PromoItemClickListener(final PromoGridAdapter adapter, final ViewGroup parent, final Promo promo)
	{
		// The listener is bound to the promo at bind time, so a click reports that promo even if
		// the list has changed since.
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
		// Without a callback the click does nothing.
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onPromoSelected(this.promo);
		}
	}

}
