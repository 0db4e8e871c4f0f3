/*
 * Shows the apps offered to the subscriber whose MIN arrives in the "min" extra, split into a
 * featured list and a grid of others. onCreate shows a non-cancelable progress dialog and queues
 * an AppsRequest on the shared Volley queue, with this activity as the result callback. onSuccess
 * dismisses the dialog, saves the received collection through the application controller and binds
 * both adapters. onError dismisses the dialog and hands this activity, as a DataSaver, to the
 * controller's loadApps. Clicking either view opens the installed app or, failing that, its
 * Android URL.
 */
package ph.com.calmebex.oneapp.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.Request;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.adapter.AppGridAdapter;
import ph.com.calmebex.oneapp.adapter.AppListAdapter;
import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.data.VolleyManager;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeCallback;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.request.AppsRequest;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;

public class ActivityApplications extends ActionBarActivity implements View.OnClickListener, AdapterView.OnItemClickListener, DataSaver, NoticeCallback, ResultCallback {

	private static final String TAG = ActivityApplications.class.getSimpleName();

	private LinearLayout noConnectionView;
	/**
	 * Kept in a field so onDestroy can cancel it if the activity closes before a reply arrives.
	 */
	private Request appsRequest;

	private ListView featuredList;
	private AppListAdapter featuredAdapter;

	private GridView othersGrid;
	private AppGridAdapter othersAdapter;

	private NoticeDialogFragment progressDialog;

	/**
	 * Collection bound to both adapters; onSuccess or saveApps assigns it before calling the setup
	 * methods, which read it and would fail if it were still null.
	 */
	private AppsCollection appsCollection;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oneapp_activity_applications);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayShowCustomEnabled(true);

		// Load custom Action Bar view.
		View actionBarView = LayoutInflater.from(this).inflate(R.layout.oneapp_common_activity_actionbar_custom, null);
		actionBar.setCustomView(actionBarView);

		// Set back button callback.
		ImageButton buttonBack = (ImageButton) actionBarView.findViewById(R.id.oneapp_common_activity_actionbar_custom_image_button_back);
		buttonBack.setOnClickListener(this);

		// Hide search view.
		SearchView searchView = (SearchView) actionBarView.findViewById(R.id.oneapp_common_activity_actionbar_search_view);
		searchView.setVisibility(View.INVISIBLE);

		// Set custom title.
		TextView title = (TextView) actionBarView.findViewById(R.id.oneapp_common_activity_actionbar_custom_title);
		title.setText("Applications");
		
		featuredList = (ListView) findViewById(R.id.oneapp_activity_applications_list_view_featured);
		featuredList.setScrollContainer(false);

		othersGrid = (GridView) findViewById(R.id.oneapp_activity_applications_grid_view_others);
		othersGrid.setScrollContainer(false);
		
		noConnectionView = (LinearLayout) findViewById(R.id.oneapp_activity_applications_linear_layout_no_connection);
		// Hidden at start; only saveApps makes it visible, and onSuccess hides it again.
		noConnectionView.setVisibility(View.GONE);
		
		// Show progress dialog.
		progressDialog = new NoticeDialogFragment(this, 12, this);
		// Not cancelable, so the dialog stays up until onSuccess or onError dismisses it.
		progressDialog.setCancelable(false);
		progressDialog.show(getSupportFragmentManager(), "progress");

		// Get the MIN passed by the caller.
		String min = getIntent().getStringExtra("min");

		// Request the apps.
		VolleyManager volleyManager = OneAppApplication.getController().getVolley();

		// The min is passed unchecked, so it is null when the caller set no "min" extra.
		appsRequest = new AppsRequest(ApiConfig.baseUrl, this, min);

		volleyManager.addToRequestQueue(appsRequest);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (appsRequest != null) {
			// Cancelling keeps Volley from delivering a reply to this destroyed activity.
			appsRequest.cancel();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.oneapp_common_activity_actionbar_custom_image_button_back:
			finish();
			break;
		default:
			break;

		}
	}

	@Override
	public final void saveHomeScreen(HomeScreen object) {
	}

	@Override
	public final void saveApps(AppsCollection object) {
		appsCollection = object;

		// Set the adapter of List view and Grid view.
		setupFeaturedList();
		setupOthersGrid();
		
		noConnectionView.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onSuccess(Object result) {
		// Dismissed for any result; if the result is not an AppsCollection, the lists stay
		// unbound.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}

		if (result instanceof AppsCollection) {
			
			// extract
			appsCollection = (AppsCollection) result;
			
			// Rebuild the collection from its featured and other apps.
			appsCollection = new AppsCollection(appsCollection.getFeaturedApps(), appsCollection.getOtherApps());
			
			// Saved before display, so the same collection is what loadApps can later hand
			// back.
			OneAppApplication.getController().saveApps(appsCollection);

			// Set the adapter of List view and Grid view.
			setupFeaturedList();
			setupOthersGrid();
			
			noConnectionView.setVisibility(View.GONE);
		}
	}
	
	private void setupOthersGrid() {
		// Set the adapter of the Grid view.
		othersAdapter = new AppGridAdapter(this, appsCollection.getOtherApps());
		othersGrid.setAdapter(othersAdapter);
		othersGrid.setOnItemClickListener(this);
	}
	
	private void setupFeaturedList() {
		featuredAdapter = new AppListAdapter(this, appsCollection.getFeaturedApps());
		featuredList.setAdapter(featuredAdapter);
		AppHelper.setListViewHeightToContent(featuredList);
		featuredList.setOnItemClickListener(this);
	}
	
	@Override
	public final void onError(OneAppError error) {
		Logger.debug(TAG, "On Error: " + error.toString());

		// After dismissing, this activity is passed to loadApps as the DataSaver whose saveApps
		// can bind a stored collection.
		if (null != progressDialog) {
			progressDialog.dismiss();
		}

		// set no connection
		OneAppApplication.getController().loadApps(this);

	}

	@Override
	public final void savePackages(PackagesCollection object) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both cases follow one path: the clicked view's adapter supplies the App, and when
		// launchPackage reports it could not launch the package, the app's Android URL opens with
		// ACTION_VIEW. Any exception, such as a missing URL or no activity to handle the intent,
		// is only printed.
		App app = null;

		// Check the source adapter and get the clicked view element.
		switch (parent.getId()) {
		case R.id.oneapp_activity_applications_list_view_featured:
			try {
				app = (App) featuredAdapter.getItem(position);
				if (app != null && !AppHelper.launchPackage(this, app.getPackageName())) {
					String uriString = app.getAppUrl().getAndroid();
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.oneapp_activity_applications_grid_view_others:
			try {
				app = (App) othersAdapter.getItem(position);
				if (app != null && !AppHelper.launchPackage(this, app.getPackageName())) {
					String uriString = app.getAppUrl().getAndroid();
					startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uriString)));
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;

		}
	}

	@Override
	public final void onResult(int dialogId, Object object) {
		// No implementation.
	}

	@Override
	public final void onCancel() {
		// No implementation.
	}

}
