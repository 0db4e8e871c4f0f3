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
 * The adapter for showing the list of available apps.
 */
public final class AppListAdapter extends BaseAdapter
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
	 * The adapter for showing the list of available apps.
	 *
	 * @param context The application context.
	 * @param apps The list of apps.
	 */
	public AppListAdapter(final Context context, final List<App> apps)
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
		// Row ids come from the app's hashCode, so two apps with equal hashes share an id.
		return this.apps.get(position).hashCode();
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

		AppListViewHolder viewHolder;

		// A row is inflated only when nothing is recycled. Its holder is stored as the tag so that
		// reuse skips the findViewById lookups.
		if (convertView == null)
		{

			convertView = this.inflater.inflate(R.layout.oneapp_activity_applications_linear_layout_featured, null);
			viewHolder = new AppListViewHolder();

			viewHolder.imageView = (NetworkImageView)(convertView
					.findViewById(R.id.oneapp_fragment_applications_linear_layout_featured_application_image_view));

			viewHolder.nameView = (TextView)(convertView
					.findViewById(R.id.oneapp_fragment_applications_linear_layout_featured_application_text_view_application_name));

			viewHolder.detailsView = (TextView)(convertView
					.findViewById(R.id.oneapp_fragment_applications_linear_layout_featured_application_text_view_application_details));

			convertView.setTag(viewHolder);

		}
		else
		{
			// Recycled rows must come from this adapter, since the tag is cast to
			// AppListViewHolder.
			viewHolder = (AppListViewHolder)(convertView.getTag());
		}

		App app = (App)(this.getItem(position));

		AppController state = OneAppApplication.getController();

		// Icon, name and details are all set on every call, so a reused row never keeps another
		// app's content.
		viewHolder.imageView.setImageUrl(app.getIcon(), state.getImageLoader());
		viewHolder.nameView.setText(app.getName());
		viewHolder.detailsView.setText(app.getDescription());

		return convertView;
	}
}
