package ph.com.calmebex.oneapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;

import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.controller.AppController;
import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.model.App;

/**
 * The adapter for showing the grid of featured apps.
 */
public final class FeaturedAppGridAdapter extends BaseAdapter
{
	/**
	 * The list of apps.
	 */
	private List<App> apps;

	/**
	 * The layout inflater.
	 */
	private LayoutInflater inflater;

	/**
	 * The adapter for showing the grid of featured apps.
	 *
	 * @param context The application context.
	 * @param apps The list of apps.
	 */
	public FeaturedAppGridAdapter(final Context context, final List<App> apps)
	{
		this.apps = apps;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the fixed number of grid cells.
	 *
	 * @return The fixed number of grid cells.
	 */
	@Override
	public final int getCount()
	{
		// The grid always has four cells, whatever the list size. With two apps, cells 2 and 3
		// have no app behind them.
		return 4;
	}

	/**
	 * Returns the app at the given position.
	 *
	 * @param position The position of the requested app.
	 * @return The app at the given position.
	 */
	@Override
	public final Object getItem(final int position)
	{
		// This is valid only when position is below apps.size(). The count of 4 can exceed the
		// list, so callers must check first, as getView does.
		return this.apps.get(position);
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
		// Every cell reports id 0.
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

		FeaturedAppGridViewHolder viewHolder;

		// A cell is inflated only when nothing is recycled. Its holder is kept as the tag so that
		// reuse skips the lookups.
		if (convertView == null)
		{

			convertView = this.inflater.inflate(R.layout.oneapp_activity_applications_grid_item_application, null);
			viewHolder = new FeaturedAppGridViewHolder();

			viewHolder.imageView = (NetworkImageView)(convertView
					.findViewById(R.id.oneapp_activity_applications_grid_item_application_imageview));

			viewHolder.nameView = (TextView)(convertView
					.findViewById(R.id.oneapp_activity_applications_grid_item_application_textview_name));

			convertView.setTag(viewHolder);

		}
		else
		{
			viewHolder = (FeaturedAppGridViewHolder)(convertView.getTag());
		}

		// Cells past the end of the list stay empty.
		if (position < this.apps.size())
		{
			// This is reached only when position is below apps.size(), which keeps getItem in
			// range.
			App app = (App)(this.getItem(position));

			AppController state = OneAppApplication.getController();

			viewHolder.imageView.setImageUrl(app.getIcon(), state.getImageLoader());
			viewHolder.nameView.setText(app.getName());
		}

		return convertView;
	}
}
