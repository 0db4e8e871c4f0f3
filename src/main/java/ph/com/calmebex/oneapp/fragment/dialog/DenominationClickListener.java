/*
 * Handles item taps in the type-1 list. The tapped row index picks from the same array the list
 * shows, so row 2 reports "10"; the AlertDialog list then closes on its own.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.content.DialogInterface;

final class DenominationClickListener implements DialogInterface.OnClickListener {
    final NoticeDialogFragment fragment;
    final CharSequence[] items;

    DenominationClickListener(NoticeDialogFragment fragment, CharSequence[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onResult(this.fragment.dialogType, items[i]);
        }
    }
}
