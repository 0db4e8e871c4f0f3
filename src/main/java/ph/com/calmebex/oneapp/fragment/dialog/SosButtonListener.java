/*
 * Handles the three option buttons of SosDialogFragment. It parses the clicked button's tag as an
 * int, so tag "5" reports option 5, then dismisses; a missing or non-numeric tag would throw.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.app.Dialog;
import android.view.View;

final class SosButtonListener implements View.OnClickListener {
    final SosDialogFragment fragment;
    final Dialog dialog;

    SosButtonListener(SosDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        if (this.fragment.listener != null) {
            this.fragment.listener.onOptionSelected(Integer.parseInt(view.getTag().toString()));
        }
        dialog.dismiss();
    }
}
