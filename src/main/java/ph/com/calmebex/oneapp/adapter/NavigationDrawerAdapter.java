package ph.com.calmebex.oneapp.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import ph.com.calmebex.oneapp.R;

/**
 * The adapter for navigation drawer items.
 */
public final class NavigationDrawerAdapter extends BaseAdapter
{

	/**
	 * The activity where the navigation drawer is used.
	 */
	private Activity activity;

	/**
	 * The list of items in the navigation drawer.
	 */
	private List<String> items;

	/**
	 * The adapter for navigation drawer items.
	 *
	 * @param activity The activity where the navigation drawer is used.
	 */
	public NavigationDrawerAdapter(final Activity activity)
	{
		this.activity = activity;
		// The order of items comes from the string array. getView assigns icons by position, so
		// the array order and the switch cases must match.
		this.items = Arrays.asList(this.activity.getResources().getStringArray(
				R.array.oneapp_string_array_navigation_drawer_items));
	}

	/**
	 * Returns the number of navigation drawer items.
	 *
	 * @return The number navigation drawer items.
	 */
	@Override
	public final int getCount()
	{
		return this.items.size();
	}

	/**
	 * Returns the item at the given position.
	 *
	 * @param position The position of the requested item.
	 * @return The item at the given position.
	 */
	@Override
	public final Object getItem(final int position)
	{
		return this.items.get(position);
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
		// Ids come from the label's hashCode, so two equal labels share an id.
		return this.items.get(position).hashCode();
	}

	/**
	 * Returns the inflated view at the given position.
	 *
	 * @param position The position of the selected item.
	 * @param convertView Currently not used.
	 * @param parent The parent where the view will be added.
	 */
	@Override
	public final View getView(final int position, final View convertView, final ViewGroup parent)
	{

		// convertView is ignored and a fresh row is inflated on every call, so no icon from an
		// earlier row carries over. Passing parent with false takes its layout params without
		// attaching the row.
		View view = this.activity.getLayoutInflater().inflate(R.layout.oneapp_navigation_drawer_item, parent, false);

		TextView itemView = (TextView)(view.findViewById(R.id.oneapp_navigation_drawer_item_text_view_item_name));

		itemView.setText(this.items.get(position));

		// Only positions 0 to 3 get an icon, and any later item is shown with none.
		switch (position)
		{

			case 0:
			itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oneapp_navigation_drawer_icon_apps, 0, 0, 0);
			break;

			case 1:
			itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oneapp_navigation_drawer_icon_packages, 0, 0, 0);
			break;

			case 2:
			itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oneapp_navigation_drawer_icon_faqs, 0, 0, 0);
			break;

			case 3:
			itemView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oneapp_navigation_drawer_icon_transaction_history, 0, 0,
				0);
			break;
		}

		return view;
	}

}
