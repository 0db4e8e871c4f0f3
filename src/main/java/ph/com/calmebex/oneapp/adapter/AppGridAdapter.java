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
 * The adapter for showing the grid of available apps.
 */
public final class AppGridAdapter extends BaseAdapter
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
	 * The adapter for showing the grid of available apps.
	 *
	 * @param context The application context.
	 * @param apps The list of apps.
	 */
	public AppGridAdapter(final Context context, final List<App> apps)
	{
		// The list is held, not copied, so changes the caller makes later show up after
		// notifyDataSetChanged.
		this.apps = apps;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * Returns the number of list of apps.
	 *
	 * @return The number of list of apps.
	 */
	@Override
	public final int getCount()
	{
		return this.apps.size();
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

		AppGridViewHolder viewHolder;

		// A cell is inflated only when nothing is recycled. Its holder is kept as the tag so that
		// reuse skips the findViewById lookups.
		if (convertView == null)
		{

			convertView = this.inflater.inflate(R.layout.oneapp_activity_applications_grid_item_application, null);
			viewHolder = new AppGridViewHolder();

			viewHolder.imageView = (NetworkImageView)(convertView
					.findViewById(R.id.oneapp_activity_applications_grid_item_application_imageview));

			viewHolder.nameView = (TextView)(convertView
					.findViewById(R.id.oneapp_activity_applications_grid_item_application_textview_name));

			convertView.setTag(viewHolder);

		}
		else
		{
			// Recycled cells must come from this adapter, since the tag is cast to
			// AppGridViewHolder.
			viewHolder = (AppGridViewHolder)(convertView.getTag());
		}

		App app = (App)(this.getItem(position));

		AppController state = OneAppApplication.getController();

		// Icon and name are set on every call, so a reused cell shows the current app.
		viewHolder.imageView.setImageUrl(app.getIcon(), state.getImageLoader());
		viewHolder.nameView.setText(app.getName());

		return convertView;
	}
}
