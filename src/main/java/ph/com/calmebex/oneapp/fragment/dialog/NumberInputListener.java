/*
 * Handles the OK button of the type 2 and 3 input dialog. It reads the EditText at click time and
 * reports the text as a String, empty if nothing was typed, together with the type.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.content.DialogInterface;
import android.widget.EditText;

final class NumberInputListener implements DialogInterface.OnClickListener {
    final NoticeDialogFragment fragment;
    final EditText input;

    NumberInputListener(NoticeDialogFragment fragment, EditText input) {
        this.fragment = fragment;
        this.input = input;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onResult(this.fragment.dialogType, input.getText().toString());
        }
    }
}
