/*
 * Handles item taps in the type 4 and 5 lists. It reports the tapped row's index, autoboxed to an
 * Integer, together with the type; the row's text is not reported.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.content.DialogInterface;

final class OptionClickListener implements DialogInterface.OnClickListener {
    final NoticeDialogFragment fragment;

    OptionClickListener(NoticeDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onResult(this.fragment.dialogType, i);
        }
    }
}
