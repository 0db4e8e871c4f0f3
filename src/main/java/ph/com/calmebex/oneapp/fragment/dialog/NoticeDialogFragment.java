/*
 * Builds one of several dialogs chosen by an integer type and fills it from a data object whose
 * class depends on that type. Button and list taps go through small listener classes back to a
 * NoticeCallback. The caller picks a constructor and shows the fragment; the framework then runs
 * onCreate and onCreateDialog, where the switch on dialogType chooses the layout, texts and
 * listener. The listeners read the package-private listener, dialogType and data fields directly.
 * Many outcomes arrive as onResult(dialogType, data), so one callback can tell the dialogs apart
 * by type.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.model.OneAppSuccess;
import ph.com.calmebex.oneapp.model.Pasaload;
import ph.com.calmebex.oneapp.model.Promo;
import ph.com.calmebex.oneapp.model.Wallet;
import ph.com.calmebex.oneapp.view.SmartProgressDialog;

public class NoticeDialogFragment extends DialogFragment {

    /**
     * May be null; every listener that reports checks it first, so the dialog still closes but
     * reports nothing.
     */
    NoticeCallback listener;
    /**
     * Selects the branch in onCreateDialog and is passed back in onResult. Only values 1 to 15 are
     * handled; any other value makes onCreateDialog return null.
     */
    int dialogType;
    /**
     * Used to inflate layouts and to build the input and progress views. Null marks a fragment
     * built without arguments, which onCreate checks for.
     */
    private Context context;
    /**
     * Its runtime class must match dialogType: Promo for 6 and 7, OneAppSuccess for 8, Pasaload
     * for 9 and 10, Boolean for 11, Wallet for 13 and 14, String for 15. A mismatch throws
     * ClassCastException while the dialog is built, and null throws for every one of these types
     * except 15.
     */
    Object data;

    /**
     * Used when the framework restores the dialog. The type, listener and data are not kept, so
     * the restored dialog closes in onCreate.
     */
    public NoticeDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (context == null) {
            setShowsDialog(false);
            dismiss();
        }
    }

    /**
     * For the types that never read data (1 to 5 and 12); data stays null.
     */
    public NoticeDialogFragment(Context context, int dialogType, NoticeCallback listener) {
        this.listener = listener;
        this.dialogType = dialogType;
        this.context = context;
    }

    /**
     * The object is stored as given and handed back by most listeners, so the callback receives
     * the same instance the caller passed in.
     */
    public NoticeDialogFragment(Context context, int dialogType, NoticeCallback listener, Object data) {
        this.dialogType = dialogType;
        this.context = context;
        this.listener = listener;
        this.data = data;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        Dialog dialog = null;
        switch (dialogType) {
            // Rows appear in array order, so tapping the first row reports "2". Cancelling with
            // back or an outside touch closes the list without calling the callback.
            case 1: // denomination picker
                final CharSequence[] DENOMINATIONS = {"2", "5", "10", "15", "20", "30", "60", "100", "200"};
                builder.setTitle("Choose Denomination:");
                DialogInterface.OnClickListener denominationClickListener = new DenominationClickListener(this, DENOMINATIONS);
                builder.setItems(DENOMINATIONS, denominationClickListener);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                break;
            // Types 2 and 3 build the same phone-number input; only the type passed back to
            // onResult tells them apart.
            case 2:
                dialog = createInputDialog(builder);
                break;
            case 3:
                dialog = createInputDialog(builder);
                break;
            // Types 4 and 5 show the same two choices with an empty title. The index is reported:
            // 0 for "Input number", 1 for "Choose from Contacts".
            case 4:
                dialog = createListDialog(builder, "", new CharSequence[]{"Input number", "Choose from Contacts"});
                break;
            case 5:
                dialog = createListDialog(builder, "", new CharSequence[]{"Input number", "Choose from Contacts"});
                break;
            case 6: // promo package details
                View commonPackagesView = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_packages, null);
                builder.setView(commonPackagesView);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // Created after create() because the listener needs the built dialog in order to
                // dismiss it; every custom-layout branch below follows this same order.
                View.OnClickListener commonPackageListener = new PromoPackagesListener(this, dialog);
                // hydrate contents
                Promo promo1 = (Promo) data;
                TextView packageTitle1 = (TextView) commonPackagesView.findViewById(R.id.oneapp_dialog_common_packages_text_view_title);
                TextView packageDescription1 = (TextView) commonPackagesView.findViewById(R.id.oneapp_dialog_common_packages_text_view_description);
                TextView packageMechanics1 = (TextView) commonPackagesView.findViewById(R.id.oneapp_dialog_common_packages_text_view_mechanics);
                packageTitle1.setText(promo1.getDisplayName());
                packageDescription1.setText(promo1.getDescription());
                packageMechanics1.setText(promo1.getMechanics());
                // set button listener
                Button commonPackageBuyButton = (Button) commonPackagesView.findViewById(R.id.oneapp_dialog_common_packages_button_buy_now);
                // Buy now reports type 6 with the unchanged Promo, then closes the dialog.
                commonPackageBuyButton.setOnClickListener(commonPackageListener);
                break;
            case 7: // promo yes/no confirmation
                View commonYesNoView = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_yes_no, null);
                builder.setView(commonYesNoView);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View.OnClickListener commonYesNoListener = new PromoYesNoListener(this, dialog);
                // hydrate contents
                Promo promo2 = (Promo) data;
                TextView wYNTitle = (TextView) commonYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_text_view_title);
                TextView wYNContent = (TextView) commonYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_text_view_description);
                wYNTitle.setText(promo2.getDisplayName());
                // getPromoSpiels() must be non-null here, or building the dialog throws.
                wYNContent.setText(promo2.getPromoSpiels().getAvail());
                // set button listeners
                Button commonYesNoButton = (Button) commonYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_button_positive);
                // The positive and negative buttons share one listener, which tells them apart by
                // view id and reports only for the positive button.
                commonYesNoButton.setOnClickListener(commonYesNoListener);
                Button commonNoButton = (Button) commonYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_button_negative);
                commonNoButton.setOnClickListener(commonYesNoListener);
                break;
            case 8: // register success
                // get view
                View common_ok_view = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_packages, null);
                builder.setView(common_ok_view);
                dialog = builder.create();
                // Back and outside touches are disabled, so the user can leave only through OK,
                // which reports type 8 with the success object.
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                View.OnClickListener registerOkListener = new SuccessClickListener(this, dialog);

                // hydrate contents
                OneAppSuccess success = (OneAppSuccess) data;
                TextView registerOkTitle = (TextView) common_ok_view.findViewById(R.id.oneapp_dialog_common_packages_text_view_title);
                TextView registerOkDescription = (TextView) common_ok_view.findViewById(R.id.oneapp_dialog_common_packages_text_view_description);
                TextView registerOkMechanics = (TextView) common_ok_view.findViewById(R.id.oneapp_dialog_common_packages_text_view_mechanics);

                registerOkTitle.setText("Success!");
                registerOkDescription.setText(success.getSpiel());
                registerOkMechanics.setVisibility(View.GONE);

                // set button listener
                Button button = (Button) common_ok_view.findViewById(R.id.oneapp_dialog_common_packages_button_buy_now);
                button.setOnClickListener(registerOkListener);
                button.setText("OK");
                break;
            case 9: // pasaload confirmation
                // get view
                View pasaloadYesNoView = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_yes_no, null);
                builder.setView(pasaloadYesNoView);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View.OnClickListener pasaloadYesNoListener = new PasaloadConfirmListener(this, dialog);

                // hydrate contents
                Pasaload pasaload = (Pasaload) data;
                TextView pasaloadConfirmTitle = (TextView) pasaloadYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_text_view_title);
                TextView pasaloadConfirmContent = (TextView) pasaloadYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_text_view_description);

                // Only the description is shown. For example, denomination 10 and number 555 read
                // "You are about to send P10 to 555".
                pasaloadConfirmTitle.setVisibility(View.GONE);
                pasaloadConfirmContent.setText("You are about to send P" + pasaload.getDenomination() + " to " + pasaload.getNumber());

                // set button listeners

                Button continueButton = (Button) pasaloadYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_button_positive);
                continueButton.setText("CONTINUE");
                // Continue reports type 9 with the Pasaload; the negative button keeps its label
                // from the layout and only closes the dialog.
                continueButton.setOnClickListener(pasaloadYesNoListener);

                Button cancelButton = (Button) pasaloadYesNoView.findViewById(R.id.oneapp_dialog_common_yes_no_button_negative);
                cancelButton.setOnClickListener(pasaloadYesNoListener);
                break;
            case 10: // pasaload sent
                // get view
                View pasaloadSuccessView = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_packages, null);
                builder.setView(pasaloadSuccessView);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                // DismissClickListener reports nothing, so this notice returns no result to the
                // callback.
                View.OnClickListener registerPasaloadSuccessListener = new DismissClickListener(this, dialog);

                // hydrate contents
                Pasaload p = (Pasaload) data;
                TextView pasaloadSuccessTitle = (TextView) pasaloadSuccessView.findViewById(R.id.oneapp_dialog_common_packages_text_view_title);
                TextView pasaloadSuccessContent = (TextView) pasaloadSuccessView.findViewById(R.id.oneapp_dialog_common_packages_text_view_description);
                pasaloadSuccessTitle.setText("Pasaload Sent!");
                // For example, denomination 20 and number 555 read "P20 was sent to 555".
                pasaloadSuccessContent.setText("P" + p.getDenomination() + " was sent to " + p.getNumber());

                // set button listener
                Button pasaloadSuccessButton = (Button) pasaloadSuccessView.findViewById(R.id.oneapp_dialog_common_packages_button_buy_now);
                pasaloadSuccessButton.setOnClickListener(registerPasaloadSuccessListener);
                pasaloadSuccessButton.setText("OK");
                break;
            case 11: // data browsing toggle
                // get view
                View dataBrowsingView = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_packages, null);
                builder.setView(dataBrowsingView);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View.OnClickListener dataBrowsingPositiveListener = new DataBrowsingListener(this, dialog);

                // hydrate contents
                boolean state = (Boolean) data;
                String title = null;
                String content = null;
                String mechanics = null;

                if (state) {
                    title = "Turn on P5/15 min Browsing";
                    content = "This means that without any data package, P5 will be deducted from your load for every 15 minutes you or your apps try to access the internet.";
                    mechanics = "To know more, read our FAQs";
                } else {
                    title = "Turn off P5/15 min Browsing";
                    content = "This means that you are safe from any accidental data charges. If you do not have a data package, your smartphone applications will not be able to connect to the internet.";
                    mechanics = "To know more, read our FAQs";
                }

                TextView dataBrowsingTitle = (TextView) dataBrowsingView.findViewById(R.id.oneapp_dialog_common_packages_text_view_title);
                TextView dataBrowsingContent = (TextView) dataBrowsingView.findViewById(R.id.oneapp_dialog_common_packages_text_view_description);
                TextView dataBrowsingMechanics = (TextView) dataBrowsingView.findViewById(R.id.oneapp_dialog_common_packages_text_view_mechanics);

                // set texts
                dataBrowsingTitle.setText(title);
                dataBrowsingTitle.setGravity(Gravity.LEFT);
                dataBrowsingContent.setText(content);
                dataBrowsingContent.setGravity(Gravity.LEFT);
                dataBrowsingMechanics.setText(mechanics);
                dataBrowsingMechanics.setGravity(Gravity.LEFT);

                // set button listener
                Button dataBrowsingButton = (Button) dataBrowsingView.findViewById(R.id.oneapp_dialog_common_packages_button_buy_now);
                // Continue reports type 11 with the same Boolean, so the callback learns which
                // direction was confirmed.
                dataBrowsingButton.setOnClickListener(dataBrowsingPositiveListener);
                dataBrowsingButton.setText("Continue");
                break;
            case 12: // progress
                // Type 12 skips the builder and attaches no listener, so this dialog reports
                // nothing to the callback.
                dialog = new SmartProgressDialog(context, "", true);
                break;
            // Types 13 and 14 share one layout and listener and differ only in the message, which
            // is picked from dialogType below.
            case 13: // package about to expire
            case 14: // package expired
                // get view
                View walletExpiryInfo = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_yes_no, null);
                builder.setView(walletExpiryInfo);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View.OnClickListener walletExpiryInfoListener = new WalletExpiryListener(this, dialog);

                // hydrate contents
                Wallet wallet = (Wallet) data;
                String walletExpiryMessage = null;
                // For a wallet named X, type 13 reads "Your package X is about to expire in 2
                // hours. ..." and type 14 reads "Your X has expired. ...".
                if (dialogType == 13) {
                    walletExpiryMessage = "Your package " + wallet.getDisplayName() + " is about to expire in 2 hours.  Would you like to subscribe to other packages?";
                } else if (dialogType == 14) {
                    walletExpiryMessage = "Your " + wallet.getDisplayName() + " has expired. Would you like to subscribe to a new package?";
                } else {
                    dialog = null;
                    break;
                }
                TextView wEITitle = (TextView) walletExpiryInfo.findViewById(R.id.oneapp_dialog_common_yes_no_text_view_title);
                TextView wEIContent = (TextView) walletExpiryInfo.findViewById(R.id.oneapp_dialog_common_yes_no_text_view_description);
                wEITitle.setVisibility(View.GONE);
                wEIContent.setText(walletExpiryMessage);
                // set button listeners
                Button wExpiryYesButton = (Button) walletExpiryInfo.findViewById(R.id.oneapp_dialog_common_yes_no_button_positive);
                // YES reports type 13 or 14 with the Wallet; NO only closes the dialog.
                wExpiryYesButton.setText("YES");
                wExpiryYesButton.setOnClickListener(walletExpiryInfoListener);
                Button wExpiryNoButton = (Button) walletExpiryInfo.findViewById(R.id.oneapp_dialog_common_yes_no_button_negative);
                wExpiryNoButton.setText("NO");
                wExpiryNoButton.setOnClickListener(walletExpiryInfoListener);
                break;
            case 15: // error message
                // get view
                View errorView = LayoutInflater.from(context).inflate(R.layout.oneapp_dialog_common_packages, null);
                builder.setView(errorView);
                dialog = builder.create();
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                View.OnClickListener errorListener = new ErrorClickListener(this, dialog);

                // hydrate contents
                TextView errorTitle = (TextView) errorView.findViewById(R.id.oneapp_dialog_common_packages_text_view_title);
                TextView errorDescription = (TextView) errorView.findViewById(R.id.oneapp_dialog_common_packages_text_view_description);
                // INVISIBLE keeps the title's space, whereas types 9, 13 and 14 use GONE and
                // remove it.
                errorTitle.setVisibility(View.INVISIBLE);
                // Must be a String or null, because a null data simply shows an empty description.
                errorDescription.setText((String) data);

                // set button listener
                Button b = (Button) errorView.findViewById(R.id.oneapp_dialog_common_packages_button_buy_now);
                // OK reports type 15 with the same text, then closes the dialog.
                b.setOnClickListener(errorListener);
                b.setText("OK");
                break;
        }
        // Null for any unhandled type.
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /*
     * Creates a dialog containing a list of selectables
     * returns the dialog
     */
    private Dialog createListDialog(AlertDialog.Builder builder, String dialogTitle, CharSequence[] dialogItems) {
        // Both callers pass an empty title.
        builder.setTitle(dialogTitle);
        // The listener reports the row index, not the text, so callers map the index back to the
        // order of dialogItems.
        DialogInterface.OnClickListener listClickListener = new OptionClickListener(this);
        builder.setItems(dialogItems, listClickListener);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /*
     * Creates a dialog that will let the user input text or numbers
     */
    private Dialog createInputDialog(AlertDialog.Builder builder) {
        builder.setTitle("Input number");
        // Uses the stored context, which is non-null whenever onCreate did not dismiss the
        // fragment.
        final EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_PHONE);
        builder.setView(input);
        // OK reports the raw text with the type, possibly empty. AlertDialog closes the dialog
        // after a button click, so the listener does not dismiss it.
        DialogInterface.OnClickListener positiveButtonListener = new NumberInputListener(this, input);
        builder.setPositiveButton("OK", positiveButtonListener);
        DialogInterface.OnClickListener negativeButtonListener = new CancelClickListener(this);
        builder.setNegativeButton("Cancel", negativeButtonListener);
        Dialog dialog = builder.create();
        dialog.setCancelable(true);
        // Outside touches do not close the dialog, but back still does. Only the Cancel button
        // reaches NoticeCallback.onCancel; back does not.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

}
