/*
 * Stacks a header of zero height above a list or grid that a subclass creates, and turns a
 * downward drag begun at the list's top into a growing header. onInterceptTouchEvent decides when
 * to take the gesture, and onTouchEvent sizes the header and moves through RefreshState. A release
 * past the threshold fires the refresh listener and holds the header open until completeRefresh.
 * state, downY and dragging are shared by the two touch methods, while a scroll listener on the
 * list reports its last item separately.
 */
package com.torbedex.casedesign.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torbedex.casedesign.R;

import java.text.DateFormat;
import java.util.Date;

/**
 * A refreshable list or grid T under a header that opens when the user pulls down from the top.
 * Pulled past the threshold and released, it refreshes until completeRefresh(). Reaching the last
 * item tells the OnLastItemListener.
 */
public abstract class PullRefreshView<T extends AbsListView> extends LinearLayout {

    public enum RefreshState {
        RESET, PULL_TO_REFRESH, RELEASE_TO_REFRESH, REFRESHING
    }

    public enum RefreshMode {
        PULL_FROM_START
    }

    public interface OnRefreshListener<V extends AbsListView> {
        void onRefresh(PullRefreshView<V> refreshView);
    }

    public interface OnPullListener<V extends AbsListView> {
        void onPullEvent(PullRefreshView<V> refreshView, RefreshState state, RefreshMode mode);
    }

    public interface OnLastItemListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final LinearLayout header;
    private final TextView stateText;
    private final TextView labelText;
    /**
     * The header height at or beyond which a release starts a refresh: 60 dp in pixels, e.g. 120
     * at density 2.
     */
    private final int threshold;
    private final int touchSlop;

    private RefreshState state = RefreshState.RESET;
    private OnRefreshListener<T> refreshListener;
    private OnPullListener<T> pullListener;
    private OnLastItemListener lastItemListener;
    private float downY;
    /**
     * Becomes true on the move that claims a pull and stays true until the finger lifts or the
     * gesture is cancelled; while it is true, this view gets the events instead of the list.
     */
    private boolean dragging;
    /** Item count at which the last item was last reported; -1 while the end is not in view. */
    private int notifiedTotal = -1;

    public PullRefreshView(Context context) {
        this(context, null);
    }

    public PullRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        float density = getResources().getDisplayMetrics().density;
        threshold = Math.round(60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        header = new LinearLayout(context);
        header.setOrientation(VERTICAL);
        header.setGravity(Gravity.CENTER);
        stateText = new TextView(context);
        labelText = new TextView(context);
        labelText.setTextColor(getResources().getColor(R.color.nineColor));
        header.addView(stateText);
        header.addView(labelText);
        // Height 0 keeps the header hidden until a pull; setHeaderHeight later changes these same
        // layout params.
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, 0));

        refreshableView = createRefreshableView(context, attrs);
        // This view takes the list's scroll listener, so setting another listener on the list
        // would end the last-item reports.
        refreshableView.setOnScrollListener(new LastItemScrollListener());
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Called from inside this class's constructor, before a subclass's own field initializers and
     * constructor body run, so an implementation can rely only on its arguments.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /**
     * Shows the loading footer while hasMore, a no-more footer once count reaches pageSize, and
     * none for a single short page.
     */
    public abstract void updateFooter(boolean hasMore, int count, int pageSize);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setAdapter(ListAdapter adapter) {
        refreshableView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        refreshableView.setOnItemClickListener(listener);
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        refreshListener = listener;
    }

    public void setOnPullEventListener(OnPullListener<T> listener) {
        pullListener = listener;
    }

    public void setOnLastItemVisibleListener(OnLastItemListener listener) {
        lastItemListener = listener;
    }

    /** Shows the time of the last refresh under the header's state text; 0 shows nothing. */
    public void setRefreshTime(long time) {
        setRefreshLabel(time > 0 ? getContext().getString(R.string.pull_last_refresh,
                DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(time))) : "");
    }

    public void setRefreshLabel(CharSequence label) {
        labelText.setText(label);
    }

    /** Ends a refresh (or a pull) and closes the header. */
    public void completeRefresh() {
        // Resetting from any other state, a pull still in progress included, also tells the pull
        // listener of RESET; when the state is already RESET, nothing is reported.
        setHeaderHeight(0);
        setState(RefreshState.RESET);
    }

    public void scrollToTop() {
        refreshableView.setSelection(0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The gesture is taken only on a downward move beyond the touch slop, while the
                // list is at its top and no refresh is running; until then the list scrolls as
                // usual.
                if (!dragging && state != RefreshState.REFRESHING && ev.getY() - downY > touchSlop && isAtTop()) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // downY comes from onInterceptTouchEvent's ACTION_DOWN; events that reach here without a
        // claimed drag are returned unhandled.
        if (!dragging) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // The header opens at half the finger's travel.
                int pulled = Math.max(0, Math.round((ev.getY() - downY) / 2));
                setHeaderHeight(pulled);
                // With a 120 px threshold, 250 px of travel gives 125 and RELEASE_TO_REFRESH,
                // while 200 px gives 100 and PULL_TO_REFRESH; a finger moved back above downY
                // gives 0.
                setState(pulled >= threshold ? RefreshState.RELEASE_TO_REFRESH : RefreshState.PULL_TO_REFRESH);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (state == RefreshState.RELEASE_TO_REFRESH) {
                    // While refreshing, the header is held at exactly the threshold height,
                    // however far it was pulled.
                    setHeaderHeight(threshold);
                    // The state changes before the listener runs, so a listener that calls
                    // completeRefresh at once ends in RESET.
                    setState(RefreshState.REFRESHING);
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else {
                    // A release or cancel short of the threshold closes the header without
                    // refreshing.
                    completeRefresh();
                }
                break;
        }
        return true;
    }

    private boolean isAtTop() {
        // An empty list counts as at its top; otherwise the first child must be position 0, with
        // its top not scrolled above the list's top padding.
        return refreshableView.getChildCount() == 0 || (refreshableView.getFirstVisiblePosition() == 0
                && refreshableView.getChildAt(0).getTop() >= refreshableView.getListPaddingTop());
    }

    private void setHeaderHeight(int height) {
        header.getLayoutParams().height = height;
        header.requestLayout();
    }

    private void setState(RefreshState newState) {
        // Repeats are dropped, so the pull listener hears each change once rather than on every
        // move event.
        if (state == newState) {
            return;
        }
        state = newState;
        switch (newState) {
            case PULL_TO_REFRESH:
                stateText.setText(R.string.pull_to_refresh);
                break;
            case RELEASE_TO_REFRESH:
                stateText.setText(R.string.pull_release_to_refresh);
                break;
            case REFRESHING:
                stateText.setText(R.string.pull_refreshing);
                break;
            default:
                break;
        }
        if (pullListener != null) {
            pullListener.onPullEvent(this, newState, RefreshMode.PULL_FROM_START);
        }
    }

    private class LastItemScrollListener implements AbsListView.OnScrollListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Reported once each time the end comes into view, and again when items were added
            // while it stayed in view.
            boolean atEnd = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
            // Leaving the end clears the mark, so coming back to it reports again.
            if (!atEnd) {
                notifiedTotal = -1;
            } else if (notifiedTotal != totalItemCount) {
                notifiedTotal = totalItemCount;
                if (lastItemListener != null) {
                    lastItemListener.onLastItemVisible();
                }
            }
        }
    }
}
