package ph.com.calmebex.oneapp.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

import ph.com.calmebex.oneapp.model.Promo;

/**
 * The filter for the search results.
 */
final class SearchResultsFilter extends Filter
{

	/**
	 * The adapter for the list of search results.
	 */
	final SearchResultsAdapter adapter;

	/**
	 * The filter for the search results.
	 *
	 * @param adapter The adapter for the list of search results.
	 */
	SearchResultsFilter(final SearchResultsAdapter adapter)
	{
		this.adapter = adapter;
	}

	/**
	 * Performs filtering based on the given constraints.
	 *
	 * @param constraint The constraints for the filtering.
	 * @return The result of the filtering.
	 */
	@Override
	protected final FilterResults performFiltering(final CharSequence constraint)
	{
		// This runs on the Filter worker thread. A promo matches when its display name or types
		// contains the constraint, ignoring case. For example, "data" matches "Big Data". An empty
		// constraint matches every promo.
		FilterResults oReturn = new FilterResults();
		List<Promo> results = new ArrayList<Promo>();

		for (Promo promo : this.adapter.allPromos)
		{

			boolean nameMatch = promo.getDisplayName().toLowerCase()
					.contains(constraint.toString().toLowerCase());
			boolean tagMatch = promo.getTypes().toLowerCase()
					.contains(constraint.toString().toLowerCase());

			if (nameMatch || tagMatch)
			{
				results.add(promo);
			}
		}
		oReturn.count = results.size();
		oReturn.values = results;
		return oReturn;
	}

	/**
	 * Publishes the results of the filtering.
	 *
	 * @param constraint The constraints for the filtering.
	 * @param results The results of the filtering.
	 */
	@SuppressWarnings("unchecked")
	@Override
	protected final void publishResults(final CharSequence constraint, final FilterResults results)
	{
		// This runs on the UI thread. It swaps in the new list and refreshes the views.
		this.adapter.filteredPromos = (List<Promo>)results.values;
		this.adapter.notifyDataSetChanged();
	}
}
