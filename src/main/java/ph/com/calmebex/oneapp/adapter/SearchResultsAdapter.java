package ph.com.calmebex.oneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.activity.listener.PromoListener;
import ph.com.calmebex.oneapp.model.Promo;

/**
 * The adapter for the list of search results.
 */
public final class SearchResultsAdapter extends BaseAdapter implements Filterable
{
	/**
	 * The list of all promos.
	 */
	List<Promo> allPromos;

	/**
	 * The list of filtered promos.
	 */
	List<Promo> filteredPromos;

	/**
	 * The layout inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The callback.
	 */
	PromoListener callback;

	/**
	 * The adapter for the list of search results.
	 *
	 * @param context The application context.
	 * @param promos The list of promos.
	 * @param callback The callback.
	 */
	public SearchResultsAdapter(final Context context, final List<Promo> promos, final PromoListener callback)
	{
		// allPromos is a copy and is the source every filter run searches. filteredPromos starts
		// as the caller's own list, and each published filter result replaces it.
		this.allPromos = new ArrayList<Promo>(promos);
		this.filteredPromos = promos;
		this.inflater = LayoutInflater.from(context);
		this.callback = callback;
	}

	/**
	 * Returns the number of list of promos.
	 *
	 * @return The number of list of promos.
	 */
	@Override
	public final int getCount()
	{
		// This counts only the current filter result. Before any filtering it is the whole list.
		return this.filteredPromos.size();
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
		return this.filteredPromos.get(position);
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
		// Ids come from the promo's hashCode, so two promos with equal hashes share an id.
		return this.filteredPromos.get(position).hashCode();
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

		SearchResultViewHolder viewHolder;
		// Both listeners take a position and resolve the promo from filteredPromos when clicked. A
		// click after refiltering therefore reports whatever sits at that position then.
		SearchResultItemClickListener itemListener = new SearchResultItemClickListener(this, parent, position);
		SearchResultBuyClickListener buyListener = new SearchResultBuyClickListener(this, parent, position);

		// A row is inflated only when nothing is recycled. Its holder is kept as the tag so that
		// reuse skips the lookups.
		if (convertView == null)
		{

			convertView = this.inflater.inflate(R.layout.oneapp_activity_packages_linear_layout_search_results, null);
			viewHolder = new SearchResultViewHolder();

			viewHolder.nameView = (TextView)(convertView
					.findViewById(R.id.oneapp_activity_packages_linear_layout_search_results_text_view_package_name));

			viewHolder.descriptionView = (TextView)(convertView
					.findViewById(R.id.oneapp_activity_packages_linear_layout_search_results_text_view_package_description));

			viewHolder.packageContainer = (LinearLayout)(convertView
					.findViewById(R.id.oneapp_activity_packages_linear_layout_package_container));

			viewHolder.buyContainer = (LinearLayout)(convertView
					.findViewById(R.id.oneapp_activity_packages_linear_layout_buy_button_container));

			convertView.setTag(viewHolder);

		}
		else
		{
			viewHolder = (SearchResultViewHolder)(convertView.getTag());
		}

		Promo promo = (Promo)(this.getItem(position));

		viewHolder.nameView.setText(promo.getDisplayName());
		viewHolder.descriptionView.setText(promo.getDescription());
		// Name, description and package container all select the promo. Only buyContainer goes to
		// the buy listener.
		viewHolder.nameView.setOnClickListener(itemListener);
		viewHolder.descriptionView.setOnClickListener(itemListener);
		viewHolder.packageContainer.setOnClickListener(itemListener);
		viewHolder.buyContainer.setOnClickListener(buyListener);

		return convertView;
	}

	/**
	 * Returns the filter for the list of promos.
	 *
	 * @return The filter for the list of promos.
	 */
	@Override
	public final Filter getFilter()
	{
		// Each call builds a new filter. Every filter reads allPromos and writes its result into
		// filteredPromos.
		return new SearchResultsFilter(this);
	}
}
