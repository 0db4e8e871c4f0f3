package ph.com.calmebex.oneapp.adapter;

import android.view.View;

import ph.com.calmebex.oneapp.model.Wallet;

/** Subscribe again click listener. */
final class WalletClickListener implements View.OnClickListener {
	/** Wallet of the clicked page */
	final Wallet wallet;
	/** Association to main wallet pager adapter */
	final WalletPagerAdapter adapter;

	/**
	 * Keeps the wallet of the page it was created for, so each page reports its own wallet.
	 */
	WalletClickListener(WalletPagerAdapter adap, Wallet wal) {
		this.adapter = adap;
		this.wallet = wal;
	}
	
	@Override
	public final void onClick(View view) {

		// With no listener set, clicks are ignored.
		if (adapter.listener != null) {
			adapter.listener.onWalletSelected(wallet);
		}

	}
}
