package ph.com.calmebex.oneapp.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import ph.com.calmebex.oneapp.R;
import ph.com.calmebex.oneapp.model.Wallet;

/**
 * Pager adapter showing one page per wallet. With two or more wallets the pages wrap around so the
 * pager can be swiped endlessly in either direction.
 */
public final class WalletPagerAdapter extends PagerAdapter {
	/**
	 * List of wallets shown by the pager.
	 */
	private List<Wallet> wallets;

	/**
	 * Layout inflater object for creating ViewPager item views.
	 */
	private LayoutInflater inflater;

	/** Select wallet listener */
	WalletSelectListener listener;

	/**
	 * Constructor of class WalletPagerAdapter.
	 * 
	 * @param context
	 *            The Context of the View.
	 * @param wallets
	 *            The list of wallets to show.
	 * @param listener
	 *            The listener notified when a wallet's subscribe button is clicked.
	 */
	public WalletPagerAdapter(Context context, List<Wallet> wallets, WalletSelectListener listener) {
		// Must not be null, because getCount reads its size.
		this.wallets = wallets;
		inflater = LayoutInflater.from(context);
		this.listener = listener;
	}

	@Override
	public final int getCount() {
		// Integer.MAX_VALUE lets the pager scroll "forever", and instantiateItem folds each
		// position back onto the list. With 0 or 1 wallet the real size is reported, so an empty
		// list creates no pages and the modulo never divides by zero.
		return getWalletCount() <= 1 ? getWalletCount() : Integer.MAX_VALUE;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		// Each page's key is its inflated view, so an identity check is enough.
		return (object == view);
	}

	/**
	 * Retrieves the number of wallets in the wallet list.
	 * 
	 * @return The number of wallets in the wallet list.
	 */
	private int getWalletCount() {
		return this.wallets.size();
	}

	/**
	 * Positions can go up to Integer.MAX_VALUE. With 3 wallets, position 7 shows wallet 7 % 3 = 1.
	 */
	@Override
	public final Object instantiateItem(ViewGroup container, int position) {
		// rollover implementation
		position %= getWalletCount();

		return createPageView(container, position);
	}

	@Override
	public final void destroyItem(ViewGroup container, int position, Object object) {
		getWalletCount();

		View view;
		// Throws ClassCastException if the page layout's root is not a LinearLayout.
		view = (LinearLayout) object;

		container.removeView(view);
	}

	/**
	 * Creates a view for the ViewPager page and returns to the ViewPager.
	 * 
	 * @param container
	 *            The view of the ViewPager.
	 * @param position
	 *            The position of the page to be instantiated.
	 * @return The inflated view.
	 */
	private Object createPageView(ViewGroup container, int position) {
		// Inflate the page layout.
		View view = inflater.inflate(R.layout.oneapp_fragment_balance_viewpager_item_layout, null);

		// Obtain XML graphic components.
		TextView sdsName = (TextView) view.findViewById(R.id.oneapp_fragment_balance_viewpager_item_layout_text_view_wallet_name);
		TextView remainingBytes = (TextView) view.findViewById(R.id.oneapp_fragment_balance_viewpager_item_layout_text_view_mb_remaining);

		// Set values for the graphics.
		final Wallet currentWallet = this.wallets.get(position);

		// Wallet name.
		sdsName.setText(currentWallet.getDisplayName());
		// Names longer than 10 characters are drawn at 20sp. Short names keep the layout's size
		// because every page is freshly inflated.
		if (currentWallet.getDisplayName().length() > 10) {
			sdsName.setTextSize(20);
		}

		// MB remaining.
		remainingBytes.setText(currentWallet.getBalance());

		// Number of days before it will expire.
		TextView daysCount = (TextView) view.findViewById(R.id.oneapp_fragment_balance_viewpager_item_layout_text_view_expires_day);

		// Number of hours before it will expire.
		TextView hoursCount = (TextView) view.findViewById(R.id.oneapp_fragment_balance_viewpager_item_layout_text_view_expires_time);

		// Only a null time is caught, which leaves the expiry fields at their layout text. A
		// non-numeric day or fewer than three parts throws out of instantiateItem.
		try {
			// format: DD:HH:MM
			String expiration = currentWallet.getTimeRemaining();

			String[] expirationDuration = expiration.split(":");
			
			// "0" and "1" both get the singular. For example, "02:05:30" gives "02 days" and "05h
			// 30m".
			if (Integer.parseInt(expirationDuration[0]) > 1) {
				daysCount.setText(expirationDuration[0] + " days");
			} else {
				daysCount.setText(expirationDuration[0] + " day");
			}

			String hourMinute = expirationDuration[1] + "h " + expirationDuration[2] + "m";
			hoursCount.setText(hourMinute);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}

		// Set subscribe again button.
		Button subscribeAgain = (Button) view.findViewById(R.id.oneapp_fragment_balance_viewpager_item_layout_button_subscribe_again);
		subscribeAgain.setOnClickListener(new WalletClickListener(this, currentWallet));

		// Add the inflated view to the ViewPager.
		container.addView(view, 0);
		// The view itself is returned as the page key that isViewFromObject compares against.
		return view;
	}

}
