/*
 * Handles the outcome of a register request started from FragmentMain. On success or error it
 * first closes the fragment's buy progress dialog, if there is one. It then shows a
 * NoticeDialogFragment that reports back to the same fragment as its NoticeCallback: type 8
 * carries the success object and type 15 carries an error text.
 */
package ph.com.calmebex.oneapp.fragment;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.OneAppSuccess;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.Logger;

final class RegisterResultHandler implements ResultCallback {
    final FragmentMain fragment;

    RegisterResultHandler(FragmentMain fragmentMain) {
        this.fragment = fragmentMain;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast expects the caller to deliver a OneAppSuccess; any other object throws
        // ClassCastException before any dialog is touched.
        OneAppSuccess oneAppSuccess = (OneAppSuccess) obj;
        Logger.debug(FragmentMain.MAIN_TAG, "CHECKPROMOS : " + oneAppSuccess);
        Logger.debug(FragmentMain.MAIN_TAG, "Package : " + oneAppSuccess);
        // The null check covers the case where no progress dialog was ever created.
        if (this.fragment.buyProgressDialog != null) {
            this.fragment.buyProgressDialog.dismiss();
        }
        new NoticeDialogFragment(this.fragment.getActivity(), 8, this.fragment, oneAppSuccess).show(this.fragment.getFragmentManager(), "show_register_ok");
    }

    /**
     * The error text is chosen in order: the spiel if non-null, else the message if non-null, else
     * the default spiel string resource. The chosen text becomes the data of the type-15 dialog.
     */
    @Override
    public final void onError(OneAppError oneAppError) {
        Logger.debug(FragmentMain.MAIN_TAG, "Error: " + oneAppError.toString());
        if (this.fragment.buyProgressDialog != null) {
            this.fragment.buyProgressDialog.dismiss();
        }
        (oneAppError.getSpiel() != null ? new NoticeDialogFragment(this.fragment.getActivity(), 15, this.fragment, oneAppError.getSpiel()) : oneAppError.getMessage() != null ? new NoticeDialogFragment(this.fragment.getActivity(), 15, this.fragment, oneAppError.getMessage()) : new NoticeDialogFragment(this.fragment.getActivity(), 15, this.fragment, fragment.getResources().getString(R.string.oneapp_string_spiel_default))).show(this.fragment.getFragmentManager(), "show_register_error");
    }
}
