/*
 * Handles both the YES and NO buttons of the type 13 and 14 dialogs. Only the positive button id
 * reports the Wallet along with whichever type was shown, and every click closes the dialog.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.app.Dialog;
import android.view.View;

import ph.com.calmebex.oneapp.R;

final class WalletExpiryListener implements View.OnClickListener {
    final NoticeDialogFragment fragment;
    final Dialog dialog;

    WalletExpiryListener(NoticeDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == R.id.oneapp_dialog_common_yes_no_button_positive) {
            if (this.fragment.listener != null) {
                this.fragment.listener.onResult(this.fragment.dialogType, this.fragment.data);
            }
        }
        dialog.dismiss();
    }
}
