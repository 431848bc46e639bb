/*
 * Puts a plain ListView under the pull-to-refresh header and adds one footer row whose text shows
 * that more is loading, that nothing more is left, or nothing at all. The footer is built after
 * the base constructor has created the list, so getRefreshableView already returns it here.
 */
package com.torbedex.casedesign.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.casedesign.R;

/**
 * Pull-to-refresh ListView with a loading / no-more footer.
 */
public class PTRefreshListView extends PullRefreshView<ListView> {

    private final TextView footerText;

    public PTRefreshListView(Context context) {
        this(context, null);
    }

    public PTRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The text sits in a frame so that hiding it leaves an empty footer row of no height.
        FrameLayout footer = new FrameLayout(context);
        footerText = new TextView(context);
        // This is 12 dp in pixels, e.g. 36 at density 3.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(getResources().getColor(R.color.nineColor));
        footerText.setVisibility(View.GONE);
        footer.addView(footerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
        // The footer is added as not selectable, so its row takes no clicks as a list item.
        getRefreshableView().addFooterView(footer, null, false);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        return new ListView(context);
    }

    @Override
    public void updateFooter(boolean hasMore, int count, int pageSize) {
        if (hasMore) {
            footerText.setText(R.string.footer_loading);
            footerText.setVisibility(View.VISIBLE);
        } else if (count >= pageSize) {
            footerText.setText(R.string.footer_no_more);
            footerText.setVisibility(View.VISIBLE);
        } else {
            footerText.setVisibility(View.GONE);
        }
    }
}
