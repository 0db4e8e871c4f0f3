/*
 * Shows the list of buyable packages and registers the one the user picks. onCreate reads optional
 * filter extras, builds a custom action bar with back and search, shows a non-cancelable progress
 * dialog and queues a PackagesRequest with this activity as its callback. A successful response is
 * stamped, handed to the controller and bound either to one grid (filtered) or to a featured pager
 * plus three tab adapters; an error instead calls the controller's loadPackages with this
 * activity, and savePackages binds whatever collection it receives. Picking a promo chains
 * NoticeDialogFragment dialogs through onResult until a RegisterPromoRequest is queued, whose
 * reply goes to RegisterResponseListener.
 */
package ph.com.calmebex.oneapp.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.android.volley.Request;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.adapter.PromoGridAdapter;
import ph.com.calmebex.oneapp.adapter.PromoPagerAdapter;
import ph.com.calmebex.oneapp.adapter.SearchResultsAdapter;
import ph.com.calmebex.oneapp.activity.listener.PromoListener;
import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.data.VolleyManager;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeCallback;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.OneAppSuccess;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.request.PackagesRequest;
import ph.com.calmebex.oneapp.request.RegisterPromoRequest;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;

public class ActivityPackages extends ActionBarActivity implements View.OnClickListener, SearchView.OnCloseListener,
        SearchView.OnQueryTextListener, PromoListener, DataSaver, NoticeCallback, ResultCallback {

    /**
     * Package-visible so RegisterResponseListener can log under the same tag.
     */
    static final String TAG = ActivityPackages.class.getSimpleName();

    private VolleyManager requestManager;
    private GridView allPackagesGrid;
    private PromoGridAdapter callAdapter;
    private PromoGridAdapter textAdapter;
    private PromoGridAdapter dataAdapter;
    private SearchResultsAdapter searchAdapter;
    private NoticeDialogFragment progressDialog;
    private ListView searchListView;
    private TextView titleView;
    private LinearLayout noConnectionLayout;
    /**
     * Both requests are kept so onDestroy can cancel whichever is still pending.
     */
    private Request packagesRequest;
    private Request registerRequest;
    /**
     * Null until onSuccess or savePackages supplies a collection; the search branch of onClick
     * reads it.
     */
    private PackagesCollection packages;
    /**
     * True when any of the wallet, load or type extras is non-blank; the min extra does not count,
     * though it is still sent with both requests.
     */
    private boolean isFiltered;
    private String minFilter;
    private String walletFilter;
    private String loadFilter;
    private String typeFilter;
    /**
     * These four are package-visible because FeaturedAutoScroller and RegisterResponseListener
     * read them directly.
     */
    ViewPager featuredPager;
    PromoPagerAdapter featuredAdapter;
    NoticeDialogFragment buyProgressDialog;
    Handler handler;
    /**
     * The registration reply goes to a separate listener rather than this activity, so package
     * loading and registration results are handled apart.
     */
    private ResultCallback<OneAppSuccess> registerListener = new RegisterResponseListener(this);
    private Runnable scrollTask = new FeaturedAutoScroller(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oneapp_activity_packages);
        // Get filter params if any
        minFilter = getIntent().getStringExtra("min");
        walletFilter = getIntent().getStringExtra("wallet");
        loadFilter = getIntent().getStringExtra("load");
        typeFilter = getIntent().getStringExtra("type");
        // For example, wallet "a" with the others blank gives true; only min set gives false, so
        // the featured pager and tabs stay visible.
        isFiltered = !AppHelper.isBlank(walletFilter)
                || !AppHelper.isBlank(loadFilter) || !AppHelper.isBlank(typeFilter);
        Logger.debug(TAG, "CHECKPROMOS mIsFiltered: " + isFiltered);
        requestManager = OneAppApplication.getController().getVolley();
        handler = new Handler();
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowCustomEnabled(true);
        // Load custom actionbar layout
        View customView = LayoutInflater.from(this).inflate(
                R.layout.oneapp_common_activity_actionbar_custom, null);
        // Assign actionbar views
        actionBar.setCustomView(customView);
        actionBar.setDisplayShowTitleEnabled(false);
        // Attach back button listener
        ImageButton backLink = (ImageButton) customView
                .findViewById(R.id.oneapp_common_activity_actionbar_custom_image_button_back);
        backLink.setOnClickListener(this);
        // SearchView setup
        SearchView search = (SearchView) customView.findViewById(R.id.oneapp_common_activity_actionbar_search_view);
        search.setOnSearchClickListener(this);
        // Set listeners
        search.setOnCloseListener(this);
        search.setOnQueryTextListener(this);
        // Update searchview icon
        int searchId = search.getResources().getIdentifier("android:id/search_button", null, null);
        ImageView searchIcon = (ImageView) search.findViewById(searchId);
        searchIcon.setImageResource(R.drawable.oneapp_common_activity_actionbar_custom_imagebutton_search_icon);
        // Update searchview label/hint color
        int id = search.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = (TextView) search.findViewById(id);
        textView.setTextColor(Color.WHITE);
        textView.setHintTextColor(Color.parseColor("#EEA6C1"));
        // Load header view
        titleView = (TextView) customView.findViewById(R.id.oneapp_common_activity_actionbar_custom_title);
        titleView.setText("Packages");
        noConnectionLayout = (LinearLayout) findViewById(R.id.oneapp_activity_packages_linear_layout_no_connection);
        noConnectionLayout.setVisibility(View.GONE);
        searchListView = (ListView) findViewById(R.id.oneapp_activity_packages_list_view_search);
        featuredPager = (ViewPager) findViewById(R.id.oneapp_activity_packages_viewpager_featured);
        allPackagesGrid = (GridView) findViewById(R.id.oneapp_activity_packages_grid_view_all);
        // In filtered mode the pager, section labels and tabs are hidden, leaving the grid to show
        // every returned package.
        if (isFiltered) {
            // Hide other views
            featuredPager.setVisibility(View.GONE);
            findViewById(R.id.oneapp_activity_packages_text_view_label_featured_package).
                    setVisibility(View.GONE);
            findViewById(R.id.oneapp_activity_packages_text_view_label_all_package).
                    setVisibility(View.GONE);
            findViewById(R.id.oneapp_activity_packages_linear_layout_tabs_parent).
                    setVisibility(View.GONE);
        }
        // Init dialog
        progressDialog = new NoticeDialogFragment(this, 12, this);
        progressDialog.setCancelable(false);
        progressDialog.show(getSupportFragmentManager(), "progress");
        packagesRequest = new PackagesRequest(ApiConfig.baseUrl, this,
                minFilter, walletFilter, loadFilter, typeFilter);
        requestManager.addToRequestQueue(packagesRequest);
        // dataAdapter is still null here, so the grid starts with no adapter and only the data tab
        // is marked selected; bindCollection repeats this once the adapters exist.
        selectTab(R.id.oneapp_activity_packages_image_button_data_tab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stop auto scrolling of featured packages
        handler.removeCallbacks(scrollTask);
        if (packagesRequest != null) {
            packagesRequest.cancel();
        }
        if (registerRequest != null) {
            registerRequest.cancel();
        }
    }

    @Override
    public void onClick(View view) {
        // Tab buttons only get this listener in bindCollection's unfiltered branch; the back
        // button and search view get it in onCreate.
        switch (view.getId()) {
            case R.id.oneapp_activity_packages_image_button_data_tab:
            case R.id.oneapp_activity_packages_image_button_call_tab:
            case R.id.oneapp_activity_packages_image_button_text_tab:
                selectTab(view.getId());
                break;
            case R.id.oneapp_common_activity_actionbar_custom_image_button_back:
                finish();
                break;
            // Each time search opens, a fresh SearchResultsAdapter is built over all packages;
            // onQueryTextChange then filters it.
            case R.id.oneapp_common_activity_actionbar_search_view:
                // Hide title
                titleView.setVisibility(View.GONE);
                searchListView.setVisibility(View.VISIBLE);
                List<Promo> collection = this.packages.getAllPackages();
                searchAdapter = new SearchResultsAdapter(this, collection, this);
                searchListView.setAdapter(searchAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * Response from API
     */
    @Override
    public final void onSuccess(Object response) {
        Logger.debug(TAG, "On response");
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        noConnectionLayout.setVisibility(View.GONE);
        // Any other response type only dismisses the dialog and hides the no-connection layout.
        if (response instanceof PackagesCollection) {
            this.packages = (PackagesCollection) response;
            // The date is set when the response arrives, before the collection is passed to the
            // controller.
            this.packages.setDate(new Date());
            // Save collection
            OneAppApplication.getController().savePackages(this.packages);
            Logger.debug(TAG, "CHECKPROMOS count: " + this.packages.getAllPackages().size());
            Logger.debug(TAG, "CHECKPROMOS count featured: " + this.packages.getFeaturedPackages().size());
            Logger.debug(TAG, "CHECKPROMOS count calls: " + this.packages.getCallPackages().size());
            Logger.debug(TAG, "CHECKPROMOS count texts: " + this.packages.getTextPackages().size());
            Logger.debug(TAG, "CHECKPROMOS count data: " + this.packages.getDataPackages().size());
            bindCollection(this.packages);
        }
    }

    private void bindCollection(PackagesCollection collection) {
        // The filtered branch builds one adapter over all packages; no tab adapters, pager adapter
        // or scroll task are created, so featuredAdapter stays null.
        if (isFiltered) {
            PromoGridAdapter filteredAdapter = new PromoGridAdapter(this, collection.getAllPackages(), this);
            allPackagesGrid.setAdapter(filteredAdapter);
        } else {
            featuredAdapter = new PromoPagerAdapter(this, collection.getFeaturedPackages(), this);
            featuredPager.setAdapter(featuredAdapter);
            // A 15-pixel gap between pages, with clipping off so neighbouring pages can draw
            // outside the pager's child bounds.
            featuredPager.setPageMargin(15);
            // Turn clipping off
            featuredPager.setClipChildren(false);
            textAdapter = new PromoGridAdapter(this, collection.getTextPackages(), this);
            callAdapter = new PromoGridAdapter(this, collection.getCallPackages(), this);
            dataAdapter = new PromoGridAdapter(this, collection.getDataPackages(), this);
            findViewById(R.id.oneapp_activity_packages_image_button_call_tab).setOnClickListener(this);
            findViewById(R.id.oneapp_activity_packages_image_button_text_tab).setOnClickListener(this);
            findViewById(R.id.oneapp_activity_packages_image_button_data_tab).setOnClickListener(this);
            selectTab(R.id.oneapp_activity_packages_image_button_data_tab);
            // Auto scroll featured packages.
            handler.postDelayed(scrollTask, 10000);
        }
    }

    /**
     * Error from API
     */
    @Override
    public final void onError(OneAppError error) {
        Logger.debug(TAG, "On error: " + error.toString());
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        // This activity is passed as the DataSaver, so a collection delivered back arrives in
        // savePackages below.
        OneAppApplication.getController().loadPackages(this);
    }

    /**
     * Response from Dialog
     */
    @Override
    public final void onResult(int code, Object data) {
        // onPromoSelected opens a type-6 dialog with the promo; case 6 opens a type-7 dialog with
        // the same promo, and case 7 sends the registration.
        switch (code) {
            case 6:
                // Confirm registration dialog
                Promo confirmPromo = (Promo) data;
                new NoticeDialogFragment(this, 7, this,
                        confirmPromo).show(getSupportFragmentManager(), "confirm_install");
                break;
            case 7:
                // Confirmed registering
                Promo registerPromo = (Promo) data;
                Logger.debug(TAG, "CHECKREGISTER : new register " + registerPromo.getDisplayName());
                // The request carries a one-element list holding only this promo's id, plus the
                // min extra from the intent.
                List<String> subscribe = new ArrayList<String>();
                subscribe.add(registerPromo.getPromoId());
                registerRequest = new RegisterPromoRequest(ApiConfig.baseUrl,
                        registerListener, minFilter, subscribe, registerPromo);
                requestManager.addToRequestQueue(registerRequest);
                // Show progress dialog and block UI interaction
                buyProgressDialog = new NoticeDialogFragment(this, 12, this);
                buyProgressDialog.setCancelable(false);
                buyProgressDialog.show(getSupportFragmentManager(), "buy_progress");
                break;
            // RegisterResponseListener opens a type-8 dialog after a successful registration; this
            // case closes the activity.
            case 8:
                finish();
            default:
                break;
        }
    }

    @Override
    public final void onCancel() {

    }

    @Override
    public final void onPromoSelected(Promo promo) {
        Logger.debug(TAG, promo.getDisplayName());
        new NoticeDialogFragment(this, 6,
                this, promo).show(getSupportFragmentManager(),
                "show_package_details");
    }

    @Override
    public final void onPromoDismissed(Promo registerPromo) {
        Logger.debug(TAG, "CHECKREGISTER: " + registerPromo.getDisplayName());
        new NoticeDialogFragment(this, 7,
                this, registerPromo).show(getSupportFragmentManager(),
                "confirm_install");
    }

    // SWITCH TAB
    private void selectTab(int buttonId) {
        switch (buttonId) {
            case R.id.oneapp_activity_packages_image_button_call_tab:
                setTabSelected(true, false, false, callAdapter);
                break;
            case R.id.oneapp_activity_packages_image_button_text_tab:
                setTabSelected(false, true, false, textAdapter);
                break;
            case R.id.oneapp_activity_packages_image_button_data_tab:
                setTabSelected(false, false, true, dataAdapter);
                break;

            default:
                break;
        }
    }

    /**
     * Each caller in selectTab passes exactly one true flag, so one tab button is selected, and
     * the grid is switched to that tab's adapter.
     */
    private void setTabSelected(boolean isCall, boolean isText, boolean isData, BaseAdapter adapter) {
        findViewById(R.id.oneapp_activity_packages_image_button_call_tab).setSelected(isCall);
        findViewById(R.id.oneapp_activity_packages_image_button_text_tab).setSelected(isText);
        findViewById(R.id.oneapp_activity_packages_image_button_data_tab).setSelected(isData);
        allPackagesGrid.setAdapter(adapter);
    }

    @Override
    public boolean onClose() {
        // Show titlebar
        titleView.setVisibility(View.VISIBLE);
        searchListView.setVisibility(View.GONE);
        // Returning false leaves SearchView's default close behaviour of clearing the query and
        // collapsing in place.
        return false;
    }

    @Override
    public boolean onQueryTextSubmit(String newText) {
        Logger.debug(TAG, newText);
        // Submitting is only logged; false lets SearchView perform its default action.
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        Logger.debug(TAG, newText);
        // searchAdapter exists only after the search view has been clicked open; typing before
        // that is only logged.
        if (searchAdapter != null) {
            // Search
            searchAdapter.getFilter().filter(newText);
        }
        return false;
    }

    @Override
    public final void savePackages(PackagesCollection collection) {
        // Unlike onSuccess, no date is set and nothing is saved; the no-connection layout is shown
        // here and hidden again by the next onSuccess.
        this.packages = collection;
        bindCollection(this.packages);
        noConnectionLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public final void saveHomeScreen(HomeScreen screen) {
        // Intentionally empty
    }

    @Override
    public final void saveApps(AppsCollection collection) {
        // Intentionally empty
    }
}
