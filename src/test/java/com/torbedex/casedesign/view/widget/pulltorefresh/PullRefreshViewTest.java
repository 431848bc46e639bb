/*
 * A single Robolectric test drives PTRefreshListView with synthetic touch events and repeated
 * layouts. Through the view's listeners it records each pull state, each refresh call and each
 * last-item-visible call.
 */
package com.torbedex.casedesign.view.widget.pulltorefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ArrayAdapter;

import com.torbedex.casedesign.view.widget.pulltorefresh.PullRefreshView.RefreshState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PullRefreshViewTest {

    @Test
    public void pullRefreshesUntilCompletedAndTheEndAsksForMore() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        PTRefreshListView view = new PTRefreshListView(context);
        List<String> items = new ArrayList<>(Arrays.asList("a", "b", "c"));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items);
        view.setAdapter(adapter);
        List<RefreshState> states = new ArrayList<>();
        // One-element arrays let the lambdas below keep counts, since a lambda can only capture
        // effectively final locals.
        int[] refreshes = { 0 };
        int[] lastItems = { 0 };
        view.setOnPullEventListener((v, state, mode) -> states.add(state));
        view.setOnRefreshListener(v -> refreshes[0]++);
        view.setOnLastItemVisibleListener(() -> lastItems[0]++);

        context.setContentView(view);
        layout(view);
        assertEquals(1, lastItems[0]);
        // A second layout with the same items does not report the last item again; only after "d"
        // is added does the next layout raise the count to 2.
        layout(view);
        assertEquals(1, lastItems[0]);
        adapter.add("d");
        layout(view);
        assertEquals(2, lastItems[0]);

        // A short pull springs back without refreshing.
        pull(view, 40);
        // A pull of 40 moves the finger from y 10 to y 50, which is short enough that releasing
        // resets without a refresh.
        assertEquals(Arrays.asList(RefreshState.PULL_TO_REFRESH, RefreshState.RESET), states);
        assertEquals(0, refreshes[0]);

        states.clear();
        pull(view, 400);
        // A pull of 400, down to y 410, reaches RELEASE_TO_REFRESH before the finger lifts, and
        // lifting starts the refresh.
        assertEquals(Arrays.asList(RefreshState.RELEASE_TO_REFRESH, RefreshState.REFRESHING), states);
        assertEquals(1, refreshes[0]);

        view.completeRefresh();
        // completeRefresh reports RESET as the third state, after the two states of the long pull.
        assertEquals(RefreshState.RESET, states.get(2));
    }

    private static void layout(View view) {
        view.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void pull(View view, int distance) {
        // Each pull presses at y 10, moves to y 30, then moves to 10 + distance and lifts there,
        // all at x 100.
        touch(view, MotionEvent.ACTION_DOWN, 10);
        touch(view, MotionEvent.ACTION_MOVE, 30);
        touch(view, MotionEvent.ACTION_MOVE, 10 + distance);
        touch(view, MotionEvent.ACTION_UP, 10 + distance);
    }

    private static void touch(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }
}
