/*
 * Only closes its dialog. The type-10 OK button uses it, so that dialog never reports a result to
 * the callback.
 */
package ph.com.calmebex.oneapp.fragment.dialog;

import android.app.Dialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
    final NoticeDialogFragment fragment;
    final Dialog dialog;

    DismissClickListener(NoticeDialogFragment fragment, Dialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        dialog.dismiss();
    }
}
