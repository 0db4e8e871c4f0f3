package ph.com.calmebex.oneapp.adapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import ph.com.calmebex.oneapp.model.Promo;

/**
 * The item click listener.
 */
final class PromoPreviewItemClickListener implements OnClickListener
{

	/**
	 * The grid adapter.
	 */
	final PromoPreviewGridAdapter adapter;

	/**
	 * The parent view group.
	 */
	final ViewGroup parent;

	/**
	 * The position where the event came.
	 */
	final int position;

	/**
	 * The item click listener.
	 *
	 * @param adapter The grid adapter.
	 * @param parent The parent view group.
	 * @param position The position of the view.
	 */
	PromoPreviewItemClickListener(final PromoPreviewGridAdapter adapter, final ViewGroup parent, final int position)
	{
		// The listener keeps a position, not a promo. The promo is looked up when the click
		// happens, so it reflects the adapter's list at that moment.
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
		// Without a callback the click does nothing.
		if (this.adapter.callback != null)
		{
			this.adapter.callback.onPromoSelected((Promo)(this.adapter.getItem(this.position)));
		}
	}
}
