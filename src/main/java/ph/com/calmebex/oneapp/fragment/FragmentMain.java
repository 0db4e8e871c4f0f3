/*
 * Drives the home screen. A delayed MainDelayedRefresh or a pull starts onRefresh, which sends a
 * UserRequest. A User reply stores the number and sends a HomeScreenRequest, and the HomeScreen
 * reply fills the app and promo grids, passes the balance to the embedded FragmentBalance and
 * schedules wallet alarms. Any request error hands this fragment to the controller's
 * loadHomeScreen, and saveHomeScreen shows data in the no-connection balance state. Promo and
 * expiry dialogs report back through onResult, whose option number picks the next step, while
 * purchases answer through responseListener.
 */
package ph.com.calmebex.oneapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.activity.ActivityApplications;
import ph.com.calmebex.oneapp.activity.ActivityMain;
import ph.com.calmebex.oneapp.activity.ActivityPackages;
import ph.com.calmebex.oneapp.activity.listener.PromoListener;
import ph.com.calmebex.oneapp.adapter.FeaturedAppGridAdapter;
import ph.com.calmebex.oneapp.adapter.PromoPreviewGridAdapter;
import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.controller.AppController;
import ph.com.calmebex.oneapp.data.VolleyManager;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeCallback;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.model.App;
import ph.com.calmebex.oneapp.model.AppsCollection;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.OneAppSuccess;
import ph.com.calmebex.oneapp.model.PackagesCollection;
import ph.com.calmebex.oneapp.model.Pasaload;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.User;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.callback.DataSaver;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.request.HomeScreenRequest;
import ph.com.calmebex.oneapp.request.RegisterPromoRequest;
import ph.com.calmebex.oneapp.request.UserRequest;
import ph.com.calmebex.oneapp.util.ApiConfig;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;

/**
 * This fragment represents the main screen of the app. It shows the balance, a list of free
 * applications and a list of suggested packages.
 */
public class FragmentMain extends Fragment implements View.OnClickListener,
        AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ScrollView>,
        PromoListener, DataSaver, NoticeCallback, ResultCallback {

    static final String MAIN_TAG = FragmentMain.class.getSimpleName();

    private GridView applicationsGrid;
    private GridView packagesGrid;
    private FeaturedAppGridAdapter appsAdapter;
    private PromoPreviewGridAdapter promoAdapter;

    private TextView freeAppsLabel;
    private TextView suggestedPackagesLabel;

    /**
     * Created in onViewCreated and fed by onSuccess and saveHomeScreen.
     */
    private FragmentBalance balanceFragment;

    private PullToRefreshScrollView refreshView;

    /**
     * Registered in onStart and removed in onStop, so expiry dialogs appear only while the
     * fragment is started.
     */
    private BroadcastReceiver expiryReceiver = new MainExpiryReceiver(this);

    /**
     * Last HomeScreen received from the server and returned by getHomeScreen; null until the first
     * one arrives.
     */
    private HomeScreen homeScreen;

    /**
     * Latest request of each kind, kept so onDestroy can cancel it; each new request replaces the
     * reference.
     */
    private Request echoRequest;
    private Request loadRequest;
    private Request purchaseRequest;

    private VolleyManager requestQueue;
    /**
     * Set by the echo reply and null until then; onResult falls back to an empty number while it
     * is null.
     */
    private User user;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        View view = inflater.inflate(R.layout.oneapp_fragment_main, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);

        Logger.debug(MAIN_TAG, "Created main fragment.");

        requestQueue = OneAppApplication.getController().getVolley();

        applicationsGrid =
                (GridView) view.findViewById(R.id.oneapp_activity_main_applications_grid_view);
        // Empty adapters keep the grids valid until showHomeScreen replaces them.
        applicationsGrid.setAdapter(new FeaturedAppGridAdapter(getActivity(), new ArrayList<App>()));
        packagesGrid = (GridView) view.findViewById(R.id.oneapp_activity_main_packages_grid_view);
        packagesGrid.setAdapter(new PromoPreviewGridAdapter(getActivity(), new ArrayList<Promo>(),
                this));

        freeAppsLabel =
                (TextView) view.findViewById(R.id.oneapp_fragment_main_text_view_free_applications);
        suggestedPackagesLabel =
                (TextView) view.findViewById(R.id.oneapp_fragment_main_text_view_suggested_packages);

        // The labels stay disabled until an echo succeeds.
        freeAppsLabel.setEnabled(false);
        suggestedPackagesLabel.setEnabled(false);

        refreshView =
                (PullToRefreshScrollView) view
                        .findViewById(R.id.oneapp_fragment_main_pull_to_refresh_scroll_view);
        refreshView.setOnRefreshListener(this);

        // A new FragmentBalance replaces whatever is in the container each time the view is
        // created.
        balanceFragment = new FragmentBalance();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.replace(R.id.oneapp_fragment_main_fragment_balance, balanceFragment,
                "fragment_balance");
        // commit runs asynchronously, so the balance fragment's view may not exist yet;
        // showBalance is only called after two network replies.
        transaction.commit();

        /*
         * Start the first refresh after a short delay.
         */
        refreshView.postDelayed(new MainDelayedRefresh(this), 300L);

    }

    @Override
    public void onStart() {
        super.onStart();

        /*
         * Register for expiry notification.
         */
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(expiryReceiver,
                new IntentFilter("expiry-event"));
    }

    @Override
    public void onStop() {
        super.onStop();

        /*
         * Unregister expiry receiver.
         */
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(expiryReceiver);
    }

    @Override
    public void onDestroy() {
        // Volley does not deliver responses for cancelled requests, so the listeners of these
        // three requests are not called after this point.
        super.onDestroy();

        /*
         * Cancel any pending requests when the fragment is destroyed.
         */
        if (echoRequest != null) {
            echoRequest.cancel();
        }
        if (loadRequest != null) {
            loadRequest.cancel();
        }
        if (purchaseRequest != null) {
            purchaseRequest.cancel();
        }
    }

    /**
     * Progress dialog for a purchase; it is package-private, so classes in this package can reach
     * it to close it.
     */
    NoticeDialogFragment buyProgressDialog;

    /**
     * Single entry point for dialog and receiver answers: 6 opens the confirm dialog, 7 buys the
     * promo, 8 refreshes, 9 sends a pasaload, and 13 and 14 open packages for a wallet; other
     * options are ignored. result is cast per option, so each option must carry the matching type.
     */
    @Override
    public final void onResult(int option, Object result) {
        switch (option) {
            case 6:
                /*
                 * Display dialog
                 */
                Promo selected = (Promo) result;
                NoticeDialogFragment packageDialog =
                        new NoticeDialogFragment(getActivity(), 7,
                                this, selected);
                packageDialog.show(getFragmentManager(), "confirm_install");
                break;
            case 7:
                Logger.debug(MAIN_TAG, "Confirm Avail.");
                selected = (Promo) result;
                List<String> ids = new ArrayList<String>();
                ids.add(selected.getPromoId());
                // Without an echoed user, the purchase is sent with an empty number.
                String min = (user != null) ? user.getMin() : "";
                purchaseRequest =
                        new RegisterPromoRequest(ApiConfig.baseUrl, responseListener, min, ids,
                                selected);
                // The request is queued before the progress dialog opens, and its reply goes to
                // responseListener, not to onSuccess.
                requestQueue.addToRequestQueue(purchaseRequest);
                buyProgressDialog =
                        new NoticeDialogFragment(getActivity(), 12, this);
                // Not cancelable, so it stays on screen while the purchase runs.
                buyProgressDialog.setCancelable(false);
                buyProgressDialog.show(getFragmentManager(), "buy_progress");
                break;
            case 8:
                // Makes the same call as refreshData, which starts a fresh echo and load through
                // the refresh listener.
                refreshView.setRefreshing();
                break;
            case 13:
            case 14:
                Intent intent = new Intent(getActivity(), ActivityPackages.class);
                // Options 13 and 14 both come from MainExpiryReceiver and are handled alike.
                // Without a user from the echo, the packages are opened with an empty number.
                intent.putExtra("min", (user != null) ? user.getMin() : "");
                // The "wallet" extra holds the wallet name, as FragmentBalance puts it.
                intent.putExtra("wallet", ((Wallet) result).getWalletName());
                getActivity().startActivityForResult(intent, 4);
                break;
            case 9:
                Pasaload pasaload = (Pasaload) result;
                // The controller sends the pasaload, and the notice dialog opens right away
                // without waiting for any reply.
                AppController controller = OneAppApplication.getController();
                controller.sendPasaload(pasaload);
                NoticeDialogFragment pasaloadDialog =
                        new NoticeDialogFragment(getActivity(), 10, this,
                                pasaload);
                pasaloadDialog.show(getFragmentManager(), "pasaload_ok");
                break;
            default:
                break;
        }
    }

    @Override
    public final void onCancel() {
        // no implementation
    }

    /**
     * Receives the result of a package purchase.
     */
    private ResultCallback<OneAppSuccess> responseListener = new RegisterResultHandler(this);

    /**
     * Handles both replies of the load chain: a User sends the HomeScreen request, and a
     * HomeScreen is saved and shown. Any other type is ignored.
     */
    @Override
    public final void onSuccess(Object response) {
        if (response instanceof User) {
            // Stored first, because the HomeScreen branch and the label clicks read user.getMin().
            user = (User) response;

            Logger.debug(MAIN_TAG, "On Response Echo Min: " + user.getMin());

            /*
             * Show the number on the action bar.
             */
            ActivityMain activity = (ActivityMain) getActivity();
            // The cast above requires the host to be ActivityMain.
            activity.setActionBarTitle(user.getMin());
            activity.setUser(user);

            freeAppsLabel.setEnabled(true);
            suggestedPackagesLabel.setEnabled(true);

            Logger.debug(MAIN_TAG, "Loading main fragment data.");
            // Sent only after an echo has set user, so the HomeScreen branch below always has a
            // user.
            loadRequest = new HomeScreenRequest(ApiConfig.baseUrl, this, user.getMin());
            requestQueue.addToRequestQueue(loadRequest);
        } else if (response instanceof HomeScreen) {
            Logger.debug(MAIN_TAG, "On Response: HomeScreen");

            // Stops the spinner started by refreshData or a pull.
            refreshView.onRefreshComplete();

            homeScreen = (HomeScreen) response;
            // Tags the data with the echoed number before the controller saves it.
            homeScreen.setMin(user.getMin());

            AppController controller = OneAppApplication.getController();
            controller.saveHomeScreen(homeScreen);
            showHomeScreen(homeScreen);

            /*
             * Display balance information
             */
            balanceFragment.showBalance(user.getMin(), homeScreen);

            // Wallet alarms are scheduled again from every fresh wallet list.
            controller.scheduleWalletAlarms(homeScreen.getBalanceStatus().getWalletList(),
                    user.getMin());
        }
    }

    /**
     * A failed echo or home screen request ends the spinner and hands this fragment, as its
     * DataSaver, to the controller's loadHomeScreen.
     */
    @Override
    public final void onError(OneAppError error) {
        Logger.debug(MAIN_TAG, "On Error: " + error.toString());
        refreshView.onRefreshComplete();
        AppController controller = OneAppApplication.getController();
        controller.loadHomeScreen(this);
    }

    /**
     * Shows the provided data into appropriate UI elements.
     * 
     * @param homeScreen - home screen information to display
     */
    private void showHomeScreen(HomeScreen homeScreen) {
        // New adapters replace the placeholders on every call. The label listeners are set only
        // here, so the labels do nothing before the first data arrives.
        appsAdapter = new FeaturedAppGridAdapter(getActivity(), homeScreen.getAppList());
        applicationsGrid.setAdapter(appsAdapter);
        applicationsGrid.setOnItemClickListener(this);

        promoAdapter =
                new PromoPreviewGridAdapter(getActivity(), homeScreen.getPromoList(), this);
        packagesGrid.setAdapter(promoAdapter);

        freeAppsLabel.setOnClickListener(this);
        suggestedPackagesLabel.setOnClickListener(this);
    }

    /**
     * Only the applications grid is handled here; the promo grid reports through the PromoListener
     * passed to its adapter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.oneapp_activity_main_applications_grid_view:
                App app = (App) appsAdapter.getItem(position);
                if (app != null) {
                    String packageName = app.getPackageName();

                    // If the package can't be launched, the app's Android URL opens in a viewer
                    // instead.
                    if (!AppHelper.launchPackage(getActivity(), packageName)) {
                        String url = app.getAppUrl().getAndroid();
                        Intent openPageIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        AppHelper.startActivitySafely(getActivity(), openPageIntent);
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * The labels get this listener only in showHomeScreen, and both cases read user.getMin().
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.oneapp_fragment_main_text_view_free_applications:
                Intent appsIntent = new Intent(getActivity(), ActivityApplications.class);
                appsIntent.putExtra("min", user.getMin());
                startActivity(appsIntent);
                break;
            case R.id.oneapp_fragment_main_text_view_suggested_packages:
                Intent packagesIntent = new Intent(getActivity(), ActivityPackages.class);
                packagesIntent.putExtra("min", user.getMin());
                // Started on the activity with request code 4, as FragmentBalance does.
                getActivity().startActivityForResult(packagesIntent, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Triggered by implementing Pull-to-Refresh interface. It starts the loading process.
     *
     * @param ignore - not used
     */
    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> ignore) {
        // Every refresh starts with the echo, and the home screen request follows in onSuccess.
        Logger.debug(MAIN_TAG, "CHECKLOADING load data");

        /*
         * We only check for an echo first to verify if we have a number.
         */
        Logger.debug(MAIN_TAG, "Doing echo.");
        // Each refresh makes a new echo request and keeps only the newest one in echoRequest.
        echoRequest = new UserRequest(ApiConfig.baseUrl, this);
        requestQueue.addToRequestQueue(echoRequest);
    }

    /**
     * Allows triggering of Pull-to-Refresh UI feature.
     */
    public final void refreshData() {
        // MainDelayedRefresh calls this 300 ms after the view is created.
        refreshView.setRefreshing();
    }

    /**
     * Gets the current home screen information.
     * 
     * @return the last loaded home screen
     */
    public final HomeScreen getHomeScreen() {
        // May be null before the first successful load; saveHomeScreen does not set it.
        return homeScreen;
    }

    /**
     * A tapped promo opens the details dialog with option 6, whose answer leads to the confirm
     * step in onResult.
     */
    @Override
    public final void onPromoSelected(Promo promo) {
        Logger.debug(MAIN_TAG, "Package: " + promo.getDisplayName());

        /*
         * Display dialog for selected promo.
         */
        NoticeDialogFragment packageDialog =
                new NoticeDialogFragment(getActivity(), 6, this, promo);
        packageDialog.show(getFragmentManager(), "show_package_details");
    }

    /**
     * Skips the details step and opens the confirm dialog with option 7 directly, under the same
     * tag that case 6 uses.
     */
    @Override
    public final void onPromoDismissed(Promo promo) {
        Logger.debug(MAIN_TAG, "Package: " + promo.getDisplayName());

        /*
         * Display dialog
         */
        NoticeDialogFragment packageDialog =
                new NoticeDialogFragment(getActivity(), 7, this,
                        promo);
        packageDialog.show(getFragmentManager(), "confirm_install");
    }

    /**
     * Shows the given home screen data together with the no-connection balance state.
     */
    @Override
    public final void saveHomeScreen(HomeScreen homeScreen) {
        // Fills the grids with the given data but leaves homeScreen unchanged.
        showHomeScreen(homeScreen);

        /*
         * Restore the action bar title.
         */
        ActivityMain activity = (ActivityMain) getActivity();
        // Replaces any number shown in the title with the app name.
        activity.setActionBarTitle(getString(R.string.app_name));
        // The balance part shows placeholders while the grids show the given apps and promos.
        balanceFragment.showNoConnection();
    }

    @Override
    public final void saveApps(AppsCollection appsCollection) {
        // no implementation
    }

    @Override
    public final void savePackages(PackagesCollection promosCollection) {
        // no implementation
    }
}
