// Stand-in for the pull-to-refresh library's PullToRefreshScrollView (com.handmark.pulltorefresh);
// see PullToRefreshBase for why. Its refreshable view is a plain ScrollView holding the child
// from the layout.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * Wraps a ScrollView made without attrs, unlike the library; pull starts only at scroll top.
 */
public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }

    @Override
    protected boolean isAtTop() {
        return getRefreshableView().getScrollY() == 0;
    }
}
