/*
 * Measures a ListView at the height of all its rows, so the page around it scrolls instead.
 */
package com.torbedex.casedesign.view.widget.inner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list inside the delivery screen's scrolling page: as tall as all its rows, so the page scrolls
 * instead of the list.
 */
public class LogisticsTraceListView extends ListView {

    public LogisticsTraceListView(Context context) {
        super(context);
    }

    public LogisticsTraceListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec carries its size beside two mode bits, so MAX_VALUE >> 2 is the largest size it
        // holds; under AT_MOST the list then measures every row.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
