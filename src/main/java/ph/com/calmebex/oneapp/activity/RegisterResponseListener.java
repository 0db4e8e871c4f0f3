/*
 * Handles the RegisterPromoRequest reply for ActivityPackages. Both paths first dismiss the buy
 * progress dialog. Success shows a type-8 dialog with the OneAppSuccess and sets RESULT_OK, while
 * an error shows a type-15 dialog with the most specific text available.
 */
package ph.com.calmebex.oneapp.activity;

import android.app.Activity;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.model.OneAppError;
import ph.com.calmebex.oneapp.model.OneAppSuccess;
import ph.com.calmebex.oneapp.receiver.ResultCallback;
import ph.com.calmebex.oneapp.util.Logger;

final class RegisterResponseListener implements ResultCallback {

    final ActivityPackages activity;

    RegisterResponseListener(ActivityPackages activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object object) {
        // The cast assumes the success payload is a OneAppSuccess; any other type throws
        // ClassCastException before the dialog is dismissed.
        final OneAppSuccess success = (OneAppSuccess) object;
        if (activity.buyProgressDialog != null) {
            activity.buyProgressDialog.dismiss();
        }
        new NoticeDialogFragment(activity, 8,
                activity, success).show(activity.getSupportFragmentManager(),
                "show_register_ok");
        // This only sets the result returned to the caller; the activity finishes through onResult
        // case 8.
        activity.setResult(Activity.RESULT_OK);
    }

    @Override
    public final void onError(OneAppError error) {
        Logger.debug(ActivityPackages.TAG, "CHECKREGISTER : error " + error.toString());
        if (activity.buyProgressDialog != null) {
            activity.buyProgressDialog.dismiss();
        }
        NoticeDialogFragment dialog;
        // Text is chosen in order: the error's spiel, then its message, then the default spiel
        // string resource.
        if (error.getSpiel() != null) {
            dialog = new NoticeDialogFragment(activity, 15, activity, error.getSpiel());
        } else if (error.getMessage() != null) {
            dialog = new NoticeDialogFragment(activity, 15, activity, error.getMessage());
        } else {
            dialog = new NoticeDialogFragment(activity, 15, activity,
                    activity.getResources().getString(R.string.oneapp_string_spiel_default));
        }
        dialog.show(activity.getSupportFragmentManager(), "show_register_error");
    }
}
