/*
 * Handles the Cancel button of the number input dialog by passing onCancel to the owning
 * fragment's callback. It does nothing when no callback was given.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {
    final NoticeDialogFragment fragment;

    CancelClickListener(NoticeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onCancel();
        }
    }
}
