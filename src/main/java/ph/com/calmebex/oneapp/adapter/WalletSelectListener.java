package ph.com.calmebex.oneapp.adapter;

import ph.com.calmebex.oneapp.model.Wallet;

/** Called if wallet is selected */
public interface WalletSelectListener {
	/**
	 * Receives the wallet of the page whose subscribe-again button was clicked.
	 */
	public void onWalletSelected(Wallet wallet);
}
