/*
 * Shows the balance part of the home screen. FragmentMain either hands it a number and a
 * HomeScreen through showBalance, which binds the load amount, paid browsing state, subscription
 * pages and button states, or calls showNoConnection. The views and the Handler are created in
 * onViewCreated, so both public methods need the view to exist first. A tap on the paid browsing
 * row opens a notice dialog whose answer comes back through onResult, which queues an
 * AutoDataRequest; onSuccess or onError then closes the progress dialog kept in noticeDialog.
 * BalanceAutoScroll reads handler, subscriptionsPager and subscriptionsAdapter to rotate the
 * pager.
 */
package ph.com.calmebex.oneapp.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.adapter.WalletPagerAdapter;
import ph.com.calmebex.oneapp.adapter.WalletSelectListener;
import ph.com.calmebex.oneapp.activity.ActivityMain;
import ph.com.calmebex.oneapp.activity.ActivityPackages;
import ph.com.calmebex.oneapp.controller.OneAppApplication;
import ph.com.calmebex.oneapp.data.ErrorMessages;
import ph.com.calmebex.oneapp.data.VolleyManager;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeCallback;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.fragment.dialog.SosDialogFragment;
import ph.com.calmebex.oneapp.fragment.dialog.SosSelectionCallback;
import ph.com.calmebex.oneapp.model.BalanceStatus;
import ph.com.calmebex.oneapp.model.HomeScreen;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.request.AutoDataRequest;
import ph.com.calmebex.oneapp.util.AppHelper;
import ph.com.calmebex.oneapp.util.Logger;
import ph.com.calmebex.oneapp.view.ExpiryPopupWindow;

/**
 * The dialogs, the pager adapter and the request all call back into this one instance, and those
 * callbacks read the fields set by showBalance.
 */
public class FragmentBalance extends Fragment implements View.OnClickListener, WalletSelectListener,
        NoticeCallback, SosSelectionCallback, ResultCallback {

    public static final String BALANCE_TAG = FragmentBalance.class.getSimpleName();

    /**
     * Last status passed to showBalance and null until then; the paid browsing, current balance
     * and SOS clicks, updatePaidBrowsing and onSuccess all read it.
     */
    private BalanceStatus balanceStatus;
    /**
     * SOS flag from the last HomeScreen; it decides whether the current balance row or the SOS row
     * is shown.
     */
    private boolean sos;
    /**
     * Number from showBalance, sent to the packages screen and with the auto data request.
     */
    private String minNumber;

    private Button pasaloadButton;
    private Button unliCallButton;
    private Button viewPackagesButton;

    private LinearLayout noSubscriptionsLayout;
    private LinearLayout noConnectionLayout;

    /**
     * Created with the fragment, so the same instance can be removed from handler and posted to it
     * again.
     */
    private Runnable scrollTask = new BalanceAutoScroll(this);
    /**
     * Package-private so BalanceAutoScroll can repost itself; it is created in onViewCreated, so
     * showBalance has to run after that.
     */
    Handler handler;

    /**
     * Progress dialog opened by onResult and dismissed by onSuccess or onError; null until the
     * first paid browsing change.
     */
    private NoticeDialogFragment noticeDialog;

    /**
     * Package-private because BalanceAutoScroll reads and moves its current page.
     */
    ViewPager subscriptionsPager;

    /**
     * Replaced on each showBalance that has subscriptions; BalanceAutoScroll compares against its
     * count to wrap the page index.
     */
    WalletPagerAdapter subscriptionsAdapter;

    private ExpiryPopupWindow expiryPopup;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle saved) {
        // Inflated without attaching; the fragment manager adds the returned view to parent.
        View view = inflater.inflate(R.layout.oneapp_fragment_balance, parent, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle saved) {
        super.onViewCreated(view, saved);

        Logger.debug(BALANCE_TAG, "Created balance fragment.");

        noConnectionLayout = (LinearLayout) view
                .findViewById(R.id.oneapp_fragment_balance_linear_layout_no_connection);
        // Hidden at start; showNoConnection shows it and showBalance hides it again.
        noConnectionLayout.setVisibility(View.GONE);

        pasaloadButton = (Button) view.findViewById(R.id.oneapp_fragment_balance_button_pasaload);
        pasaloadButton.setOnClickListener(this);

        unliCallButton = (Button) view.findViewById(R.id.oneapp_fragment_balance_button_unlicall);
        unliCallButton.setOnClickListener(this);

        subscriptionsPager = (ViewPager) view
                .findViewById(R.id.oneapp_fragment_balance_viewpager_subscriptions);

        noSubscriptionsLayout = (LinearLayout) view
                .findViewById(R.id.oneapp_fragment_balance_no_subscriptions);
        viewPackagesButton = (Button) view
                .findViewById(R.id.oneapp_fragment_balance_button_view_packages);
        viewPackagesButton.setOnClickListener(this);

        // Created once per view and reused by every tap on the current balance row.
        expiryPopup = new ExpiryPopupWindow(getActivity());

        // Bound to the thread that runs onViewCreated, the main thread, so the scroll task may
        // change the pager.
        handler = new Handler();

    }

    @Override
    public void onClick(View view) {
        // The paid browsing, current balance and SOS rows only get this listener in showBalance,
        // so their cases run only after balanceStatus is set.
        switch (view.getId()) {
            case R.id.oneapp_fragment_balance_linear_layout_paid_browsing:
                // The dialog is given the negated current setting, and its answer comes back
                // through onResult, which sends the change.
                boolean charge = !balanceStatus.getAutoDataCharge();
                NoticeDialogFragment paidBrowsingDialog =
                        new NoticeDialogFragment(getActivity(), 11, this, charge);
                paidBrowsingDialog.show(getActivity().getSupportFragmentManager(), "paid_browsing");
                break;
            case R.id.oneapp_fragment_balance_linear_layout_current_balance:
                Logger.debug(BALANCE_TAG, "CHECKPOPUP : show popup");
                View balanceLayout = getView().findViewById(
                        R.id.oneapp_fragment_balance_linear_layout_current_balance_text_view_primary);
                String expiry = balanceStatus.getLoadStatus().getExpiration();
                // Anchors the popup on the amount text and shows the load expiry after AppHelper
                // formats it.
                expiryPopup.show(balanceLayout, AppHelper.formatExpiry(expiry));
                break;
            case R.id.oneapp_fragment_balance_linear_layout_sos:
                SosDialogFragment sosDialog = new SosDialogFragment(getActivity(), this);
                sosDialog.show(getActivity().getSupportFragmentManager(), "sos");
                break;
            case R.id.oneapp_fragment_balance_button_pasaload:
                Logger.debug(BALANCE_TAG, "Pasaload button");
                // A tap only shows a toast; nothing is sent.
                Toast.makeText(getActivity(), R.string.oneapp_string_spiel_future_feature,
                        Toast.LENGTH_SHORT).show();
                break;
            case R.id.oneapp_fragment_balance_button_unlicall:
                // The cast below requires this fragment to be hosted by ActivityMain.
                Logger.debug(BALANCE_TAG, "Unlicall button");
                ((ActivityMain) getActivity()).showUnlicallDialog();
                break;
            case R.id.oneapp_fragment_balance_button_view_packages:
                Logger.debug(BALANCE_TAG, "View Suggested Packages");
                Intent packagesIntent = new Intent(getActivity(), ActivityPackages.class);
                packagesIntent.putExtra("min", minNumber);
                // Started on the activity with request code 4, so the result goes to the
                // activity's onActivityResult, not to this fragment; onWalletSelected and
                // FragmentMain use the same code.
                getActivity().startActivityForResult(packagesIntent, 4);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the current HomeScreen contents.
     * 
     * @param number - mobile number the data belongs to
     * @param homeScreen - contents to be bound to UI
     */
    public final void showBalance(String number, HomeScreen homeScreen) {

        // Kept for later clicks, because the packages screen and the auto data request need the
        // number.
        minNumber = number;
        balanceStatus = homeScreen.getBalanceStatus();

        /*
         * Check if there is SOS load.
         */
        sos = homeScreen.getSos();
        // Exactly one of the current balance and SOS rows is shown. Both display the load amount,
        // but a tap on the current balance row opens the expiry popup, while a tap on the SOS row
        // opens the SOS dialog.
        if (sos == false) {
            getView().findViewById(R.id.oneapp_fragment_balance_linear_layout_current_balance)
                    .setVisibility(View.VISIBLE);
            getView()
                    .findViewById(R.id.oneapp_fragment_balance_linear_layout_current_balance)
                    .setOnClickListener(this);
            getView().findViewById(R.id.oneapp_fragment_balance_linear_layout_sos).setVisibility(
                    View.GONE);
            TextView txtAmount =
                    (TextView) getView()
                            .findViewById(
                                    R.id.oneapp_fragment_balance_linear_layout_current_balance_text_view_primary);
            txtAmount.setText(balanceStatus.getLoadStatus().getAmount());
        } else {
            getView().findViewById(R.id.oneapp_fragment_balance_linear_layout_current_balance)
                    .setVisibility(View.GONE);
            getView().findViewById(R.id.oneapp_fragment_balance_linear_layout_sos).setVisibility(
                    View.VISIBLE);
            TextView txtAmount =
                    (TextView) getView().findViewById(
                            R.id.oneapp_fragment_balance_linear_layout_sos_text_view_primary);
            txtAmount.setText(balanceStatus.getLoadStatus().getAmount());
            getView().findViewById(R.id.oneapp_fragment_balance_linear_layout_sos)
                    .setOnClickListener(this);
        }

        /*
         * Update Paid Browsing option (on or off).
         */
        updatePaidBrowsing();

        // A null or empty list takes the no-subscriptions branch below.
        List<Wallet> walletList = balanceStatus.getWalletList();

        /*
         * Stop any auto-scroll started by an earlier update.
         */
        handler.removeCallbacks(scrollTask);

        // A new adapter is built on each update, so the pager starts over with the new wallets.
        if (walletList != null && !walletList.isEmpty()) {
            Logger.debug(BALANCE_TAG, "Populating subscriptions.");
            subscriptionsAdapter = new WalletPagerAdapter(getActivity(), walletList, this);
            subscriptionsPager.setAdapter(subscriptionsAdapter);
            subscriptionsPager.setVisibility(View.VISIBLE);
            noSubscriptionsLayout.setVisibility(View.GONE);

            // A single page has nothing to rotate. With two or more pages the first move comes ten
            // seconds later, and BalanceAutoScroll keeps reposting itself from then on.
            if (subscriptionsAdapter.getCount() > 1) {
                handler.postDelayed(scrollTask, 10000);
            }

        } else {
            Logger.debug(BALANCE_TAG, "No subscriptions.");
            subscriptionsPager.setVisibility(View.GONE);
            noSubscriptionsLayout.setVisibility(View.VISIBLE);
        }

        /*
         * Enable/disable pasaload.
         */
        if (homeScreen.getPasa() == false) {
            // Same as setEnabled(homeScreen.getPasa()); the unlicall button below follows
            // getPrefixDial in the same way.
            pasaloadButton.setEnabled(false);
        } else {
            pasaloadButton.setEnabled(true);
        }

        /*
         * Enable/disable Unlicall.
         */
        if (homeScreen.getPrefixDial() == false) {
            unliCallButton.setEnabled(false);
        } else {
            unliCallButton.setEnabled(true);
        }

        // Clears any no-connection notice left by an earlier showNoConnection.
        noConnectionLayout.setVisibility(View.GONE);
    }

    /**
     * Shows the state of no Internet connection.
     */
    public final void showNoConnection() {

        // Casts the current balance row to RelativeLayout, so the layout must declare it as one;
        // showBalance only treats it as a View.
        RelativeLayout balanceLayout =
                (RelativeLayout) getView().findViewById(
                        R.id.oneapp_fragment_balance_linear_layout_current_balance);

        TextView balance =
                (TextView) balanceLayout
                        .findViewById(R.id.oneapp_fragment_balance_linear_layout_current_balance_text_view_primary);

        // Stops taps on the balance row from opening the expiry popup while the placeholder amount
        // is shown.
        balanceLayout.setClickable(false);

        // Placeholder amount that stays until the next showBalance.
        balance.setText("P0");
        pasaloadButton.setEnabled(false);
        unliCallButton.setEnabled(false);
        noConnectionLayout.setVisibility(View.VISIBLE);
        // The no-subscriptions layout takes the place of the pager.
        noSubscriptionsLayout.setVisibility(View.VISIBLE);
        subscriptionsPager.setVisibility(View.GONE);
    }

    /**
     * Toggles Paid Browsing option for display.
     */
    private void updatePaidBrowsing() {

        // Reads balanceStatus, so it can only run once showBalance has stored a status.
        TextView chargeTextView =
                (TextView) getView().findViewById(
                        R.id.oneapp_fragment_balance_linear_layout_paid_browsing_text_view_primary);
        // The text, icon and color all follow the same flag; for example, true gives "On", the on
        // icon and the first color.
        chargeTextView.setText(balanceStatus.getAutoDataCharge() ? "On" : "Off");

        int iconId =
                balanceStatus.getAutoDataCharge() ?
                        R.drawable.oneapp_fragment_balance_icon_paid_browsing_on :
                        R.drawable.oneapp_fragment_balance_icon_paid_browsing_off;
        chargeTextView.setCompoundDrawablesWithIntrinsicBounds(iconId, 0, 0, 0);
        // Gap between the icon and the text, in pixels.
        chargeTextView.setCompoundDrawablePadding(5);
        chargeTextView
                .setTextColor(balanceStatus.getAutoDataCharge() ? Color.argb(255, 204, 219, 70)
                        : Color.argb(255, 69, 93, 108));
        // Sets this fragment as the row's listener again on every update; the new listener
        // replaces the earlier one.
        getView().findViewById(R.id.oneapp_fragment_balance_linear_layout_paid_browsing)
                .setOnClickListener(this);
        getView().findViewById(R.id.oneapp_fragment_balance_linear_layout_paid_browsing)
                .setClickable(true);
    }

    /**
     * Opens the packages screen with the number and the tapped wallet's name, using request code 4
     * like the View Packages button.
     */
    @Override
    public final void onWalletSelected(Wallet wallet) {
        Intent packagesIntent = new Intent(getActivity(), ActivityPackages.class);
        packagesIntent.putExtra("min", minNumber);
        packagesIntent.putExtra("wallet", wallet.getWalletName());
        getActivity().startActivityForResult(packagesIntent, 4);
    }

    /**
     * Maps SOS option ids 4, 5 and 6 to their dial codes; any other id returns without dialing.
     */
    @Override
    public final void onOptionSelected(int option) {
        String dialCode;

        switch (option) {
            case 4:
                dialCode = "*767";
                break;
            case 5:
                dialCode = "*7572";
                break;
            case 6:
                dialCode = "*7871";
                break;
            default:
                return;
        }

        /*
         * Create dial intent and fire it.
         */
        Intent dial = new Intent(Intent.ACTION_CALL);
        // Builds a tel: URI; for example, option 4 gives tel:*767.
        dial.setData(Uri.parse("tel:".concat(dialCode)));
        // ACTION_CALL places the call without a dialer step and needs the CALL_PHONE permission.
        startActivity(dial);
    }

    /**
     * Reply to the AutoDataRequest from onResult. It closes the progress dialog, flips the local
     * flag rather than reading one back, and redraws the row, so Off becomes On.
     */
    @Override
    public final void onSuccess(Object result) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }

        Logger.debug(BALANCE_TAG, "CHECKAUTODATA : success");
        balanceStatus.setAutoDataCharge(!balanceStatus.getAutoDataCharge());

        updatePaidBrowsing();
    }

    /**
     * Nothing happens on cancel, and the paid browsing row keeps its state.
     */
    @Override
    public final void onCancel() {
        // no implementation
    }

    /**
     * Closes the progress dialog and toasts the ErrorMessages text for the error code; the paid
     * browsing flag stays as it was.
     */
    @Override
    public final void onError(OneAppError error) {
        if (noticeDialog != null) {
            noticeDialog.dismiss();
        }
        String display = ErrorMessages.getErrorMessage(getActivity(), error.getError());
        Toast.makeText(getActivity(), display, Toast.LENGTH_SHORT).show();
    }

    /**
     * Receives the paid browsing dialog's answer; result must be a Boolean, or the cast fails.
     */
    @Override
    public final void onResult(int id, Object result) {
        FragmentActivity context = getActivity();
        // Kept in noticeDialog so that onSuccess or onError can dismiss it.
        noticeDialog = new NoticeDialogFragment(context, 12, this);
        noticeDialog.show(getActivity().getSupportFragmentManager(), "progress");
        // true sends "on" and false sends "off" for minNumber.
        String options = ((Boolean) result) ? "on" : "off";
        VolleyManager volley = OneAppApplication.getController().getVolley();
        volley.addToRequestQueue(new AutoDataRequest(this, minNumber, options));
    }
}
