package ph.com.calmebex.oneapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.activity.listener.PromoListener;
import ph.com.calmebex.oneapp.model.Promo;

/**
 * The adapter for the carousel of promos.
 */
public final class PromoPagerAdapter extends PagerAdapter
{
	/**
	 * The list of promos.
	 */
	private List<Promo> promos;

	/**
	 * The layout inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The callback.
	 */
	PromoListener callback;

	/**
	 * The adapter for the carousel of promos.
	 *
	 * @param context The application context.
	 * @param promos The list of promos.
	 * @param callback The callback.
	 */
	public PromoPagerAdapter(final Context context, final List<Promo> promos, final PromoListener callback)
	{
		this.promos = promos;
		this.inflater = LayoutInflater.from(context);
		this.callback = callback;
	}

	/**
	 * Returns the number of pages; with more than one promo the carousel loops endlessly.
	 *
	 * @return The number of pages.
	 */
	@Override
	public final int getCount()
	{
		// No promos give 0 pages and one promo gives 1. Two or more give Integer.MAX_VALUE pages,
		// which map back onto the list by modulo.
		return this.getPromoCount() <= 1 ? this.getPromoCount() : Integer.MAX_VALUE;
	}

	/**
	 * Returns the number of promos.
	 *
	 * @return The number of promos.
	 */
	private int getPromoCount()
	{
		return this.promos.size();
	}

	/**
	 * Returns if the view is from the given object.
	 *
	 * @param view The view to be checked.
	 * @param object The object to be checked.
	 * @return Whether the view is the given object.
	 */
	@Override
	public final boolean isViewFromObject(final View view, final Object object)
	{
		// instantiateItem returns the page view itself as its key, so identity is the test.
		return object == view;
	}

	/**
	 * Instantiates the item at the given position.
	 *
	 * @param container The view group container.
	 * @param position The position of the item.
	 * @return The object that was added.
	 */
	@Override
	public final Object instantiateItem(final ViewGroup container, final int position)
	{

		// With 3 promos, page 7 shows promo 7 % 3 = 1. getCount is 0 for an empty list, so pages
		// are created only when there is at least one promo.
		int realPosition = position % this.getPromoCount();

		View view = this.inflater.inflate(R.layout.oneapp_activity_packages_linear_layout_featured, null);
		Promo promo = this.promos.get(realPosition);
		// The listeners are bound to the promo, not to the page position.
		FeaturedPromoClickListener itemListener = new FeaturedPromoClickListener(this, container, promo);
		FeaturedPromoBuyClickListener buyListener = new FeaturedPromoBuyClickListener(this, container, promo);

		LinearLayout packageLayout = (LinearLayout)(view.findViewById(R.id.oneapp_activity_packages_linear_layout_package));
		TextView nameView = (TextView)(view
				.findViewById(R.id.oneapp_activity_packages_linear_layout_package_text_view_package_name));
		TextView detailsView = (TextView)(view
				.findViewById(R.id.oneapp_activity_packages_linear_layout_package_text_view_package_details));
		Button buyButton = (Button)(view.findViewById(R.id.oneapp_activity_packages_linear_layout_package_button_buy_now));

		nameView.setText(promo.getDisplayName());
		detailsView.setText(promo.getDescription());
		buyButton.setOnClickListener(buyListener);
		packageLayout.setOnClickListener(itemListener);

		container.addView(view, 0);

		return view;
	}

	/**
	 * Destroys the item at the given position.
	 *
	 * @param container The view group container.
	 * @param position The position of the item.
	 * @param object The object to be removed.
	 */
	@Override
	public final void destroyItem(final ViewGroup container, final int position, final Object object)
	{

		this.getPromoCount();

		// The cast relies on the featured layout's root being a LinearLayout, since that is what
		// instantiateItem returned.
		LinearLayout view = (LinearLayout)(object);
		container.removeView(view);
	}
}
