/*
 * Handles the buy button of the type-6 promo dialog. It reports the Promo the dialog was shown
 * with, plus the type, when a callback exists, then always dismisses the dialog.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.app.Dialog;
import android.view.View;

final class PromoPackagesListener implements View.OnClickListener {
    final NoticeDialogFragment fragment;
    final Dialog dialog;

    PromoPackagesListener(NoticeDialogFragment fragment, Dialog dialog) {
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
