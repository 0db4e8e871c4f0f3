package ph.com.calmebex.oneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.activity.listener.PromoListener;
import ph.com.calmebex.oneapp.model.Promo;

/**
 * The adapter for showing a preview grid of available promos.
 */
public final class PromoPreviewGridAdapter extends BaseAdapter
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
	 * The adapter for showing a preview grid of available promos.
	 *
	 * @param context The application context.
	 * @param promos The list of promos.
	 * @param callback The callback.
	 */
	public PromoPreviewGridAdapter(final Context context, final List<Promo> promos, final PromoListener callback)
	{
		this.promos = promos;
		this.inflater = LayoutInflater.from(context);
		this.callback = callback;
	}

	/**
	 * Returns the number of promos shown, at most two.
	 *
	 * @return The number of promos shown.
	 */
	@Override
	public final int getCount()
	{
		// At most two promos are shown. Five promos give 2 cells, one gives 1, and an empty list
		// gives none.
		return this.promos.size() <= 2 ? this.promos.size() : 2;
	}

	/**
	 * Returns the promo at the given position.
	 *
	 * @param position The position of the requested promo.
	 * @return The promo at the given position.
	 */
	@Override
	public final Object getItem(final int position)
	{
		return this.promos.get(position);
	}

	/**
	 * Returns the id the selected item.
	 *
	 * @param position The position of the selected item.
	 * @return The id of the selected item.
	 */
	@Override
	public final long getItemId(final int position)
	{
		return 0;
	}

	/**
	 * Returns the inflated view at the given position.
	 *
	 * @param position The position of the selected item.
	 * @param convertView The recycled view, if any.
	 * @param parent The parent view group.
	 */
	@Override
	public final View getView(final int position, View convertView, final ViewGroup parent)
	{

		PromoPreviewViewHolder viewHolder;
		// New listeners are built on every bind and attached below. They replace those of a
		// recycled cell, so a click reports the current position.
		PromoPreviewItemClickListener itemListener = new PromoPreviewItemClickListener(this, parent, position);
		PromoPreviewBuyClickListener buyListener = new PromoPreviewBuyClickListener(this, parent, position);

		// A cell is inflated only when nothing is recycled. Its holder is kept as the tag for
		// reuse.
		if (convertView == null)
		{

			convertView = this.inflater.inflate(R.layout.oneapp_activity_packages_grid_item_package, null);
			viewHolder = new PromoPreviewViewHolder();

			viewHolder.detailsView = (TextView)(convertView
					.findViewById(R.id.oneapp_activity_packages_grid_item_package_text_view_package_details));

			viewHolder.nameView = (TextView)(convertView
					.findViewById(R.id.oneapp_activity_packages_grid_item_package_text_view_package_name));

			viewHolder.container = (ViewGroup)(convertView
					.findViewById(R.id.oneapp_activity_packages_grid_item_package_relative_layout_parent));

			viewHolder.buyButton = (Button)(convertView
					.findViewById(R.id.oneapp_activity_packages_grid_item_package_button_buy_package));

			convertView.setTag(viewHolder);

		}
		else
		{
			viewHolder = (PromoPreviewViewHolder)(convertView.getTag());
		}

		// Position here is below getCount, so it is 0 or 1.
		Promo promo = (Promo)(this.getItem(position));

		viewHolder.detailsView.setText(promo.getDescription());
		viewHolder.nameView.setText(promo.getDisplayName());

		// Long names get a smaller text size.
		if (promo.getDisplayName().length() > 10)
		{
			// A name of 11 characters gets 14sp, and one of exactly 10 gets 16sp. Both branches
			// set a size, so a reused cell never keeps the size it had before.
			viewHolder.nameView.setTextSize(14);
		}
		else
		{
			viewHolder.nameView.setTextSize(16);
		}
		// The whole cell selects the promo, and the buy button has its own listener.
		viewHolder.container.setOnClickListener(itemListener);
		viewHolder.buyButton.setOnClickListener(buyListener);

		return convertView;
	}
}
