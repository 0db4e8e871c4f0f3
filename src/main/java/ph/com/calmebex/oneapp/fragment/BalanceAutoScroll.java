/*
 * Runnable that moves FragmentBalance's subscriptions pager to the next page, wrapping from the
 * last page to page 0 (with three pages, page 2 goes to 0), then reposts itself every ten seconds.
 */
package ph.com.calmebex.oneapp.fragment;

final class BalanceAutoScroll implements Runnable {

    final FragmentBalance balance;

    BalanceAutoScroll(FragmentBalance fb) {
        balance = fb;
    }

    @Override
    public final void run() {
        int next = balance.subscriptionsPager.getCurrentItem() + 1;
        if (next == balance.subscriptionsAdapter.getCount()) {
            next = 0;
        }
        balance.subscriptionsPager.setCurrentItem(next, true);
        balance.handler.postDelayed(this, 10000);
    }

}
