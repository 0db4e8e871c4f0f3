/*
 * Handles the local "expiry-event" broadcast that FragmentMain registers while started. It reads
 * the wallet and id extras and shows a notice dialog whose answer goes to FragmentMain.onResult.
 */
package ph.com.calmebex.oneapp.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import ph.com.calmebex.oneapp.fragment.dialog.NoticeDialogFragment;
import ph.com.calmebex.oneapp.model.Wallet;

/**
 * Receiver for showing the wallet expiration dialog.
 */
final class MainExpiryReceiver extends BroadcastReceiver {

    final FragmentMain main;

    MainExpiryReceiver(FragmentMain fm) {
        super();

        main = fm;
    }

    @Override
    public final void onReceive(final Context context, final Intent intent) {
        Wallet wallet = intent.getParcelableExtra("wallet");

        int expiryId = intent.getIntExtra("id", 0);
        // An id of 1 selects option 14; any other value, including a missing id read as 0, selects
        // 13.
        int option = (expiryId == 1) ? 14 : 13;
        NoticeDialogFragment expiryDialog = new NoticeDialogFragment(main.getActivity(), option,
                main, wallet);
        expiryDialog.show(main.getFragmentManager(), "show_expiry");
    }
}
