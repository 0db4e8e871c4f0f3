/*
 * Moves the featured pager forward one page with animation, wrapping to the first page after the
 * last, then reposts itself on the activity's handler every 10 seconds until onDestroy removes it.
 */
package ph.com.calmebex.oneapp.activity;

final class FeaturedAutoScroller implements Runnable {

    final ActivityPackages activity;

    FeaturedAutoScroller(ActivityPackages activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        int nextPosition = activity.featuredPager.getCurrentItem() + 1;
        // With 3 featured items and page 2 showing, nextPosition is 3, equal to the count, so it
        // wraps to 0.
        if (nextPosition == activity.featuredAdapter.getCount()) {
            nextPosition = 0;
        }
        activity.featuredPager.setCurrentItem(nextPosition, true);
        activity.handler.postDelayed(this, 10000);
    }
}
