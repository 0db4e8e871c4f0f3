/*
 * Handles the Continue button of the type-11 dialog. It reports the dialog type and the Boolean it
 * was shown with, then dismisses the dialog whether or not a callback exists.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.app.Dialog;
import android.view.View;

final class DataBrowsingListener implements View.OnClickListener {
    final NoticeDialogFragment fragment;
    final Dialog dialog;

    DataBrowsingListener(NoticeDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onResult(this.fragment.dialogType, this.fragment.data);
        }
        dialog.dismiss();
    }
}
