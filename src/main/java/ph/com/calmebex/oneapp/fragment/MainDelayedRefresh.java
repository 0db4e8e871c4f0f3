/*
 * Runnable that FragmentMain posts after creating its view; when it runs, it calls refreshData.
 */
package ph.com.calmebex.oneapp.fragment;

final class MainDelayedRefresh implements Runnable {

    final FragmentMain main;

    MainDelayedRefresh(FragmentMain fm) {
        main = fm;
    }

    @Override
    public final void run() {
        main.refreshData();
    }
}
