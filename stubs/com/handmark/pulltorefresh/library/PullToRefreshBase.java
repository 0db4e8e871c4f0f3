// Stand-in for the pull-to-refresh library's PullToRefreshBase (com.handmark.pulltorefresh).
// The only served build (an apklib) never calls OnRefreshListener from setRefreshing(), yet the
// app starts every load that way. Only the members the app calls: a refresh starts from
// setRefreshing() or from a downward pull at the top of the inner view, and ends in
// onRefreshComplete(). No animations, no header art.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final T refreshableView;
    private final int pullDistance;
    private OnRefreshListener<T> listener;
    private boolean refreshing;
    /** Where the current gesture went down; NaN once it has started a refresh. */
    private float downY = Float.NaN;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        pullDistance = ViewConfiguration.get(context).getScaledTouchSlop() * 3;
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True while the view can scroll no further up, so a downward pull means refresh. */
    protected abstract boolean isAtTop();

    public final T getRefreshableView() {
        return refreshableView;
    }

    /** Children from the layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** Starts a refresh, as a pull does, unless one is running. */
    public final void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public final void onRefreshComplete() {
        refreshing = false;
    }

    /**
     * Watches every touch before the children do: the scroll view asks its parent not to
     * intercept once it drags, so onInterceptTouchEvent would miss the pull.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // In the library, a pull refreshes on release, after the header is pulled past its
                // height. Here, any move or release more than three touch slops below the down
                // point refreshes at once. Setting downY to NaN makes the comparison false for the
                // rest of that gesture.
                if (ev.getY() - downY > pullDistance && isAtTop()) {
                    downY = Float.NaN;
                    setRefreshing();
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
