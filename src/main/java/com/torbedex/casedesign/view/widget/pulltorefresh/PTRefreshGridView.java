/*
 * Builds a pull-to-refresh view around a CsGridViewFooterLoading grid, takes its column count from
 * the layout attributes and hands footer updates straight to the grid.
 */
package com.torbedex.casedesign.view.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;

import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;

/**
 * Pull-to-refresh grid. Its column count is the layout's android:numColumns (1 if unset).
 */
public class PTRefreshGridView extends PullRefreshView<CsGridViewFooterLoading> {

    public PTRefreshGridView(Context context) {
        this(context, null);
    }

    public PTRefreshGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected CsGridViewFooterLoading createRefreshableView(Context context, AttributeSet attrs) {
        CsGridViewFooterLoading grid = new CsGridViewFooterLoading(context);
        // Only a view inflated from a layout has attrs, so a grid built in code keeps its own
        // column setting; a layout that leaves numColumns unset gives 1.
        if (attrs != null) {
            grid.setNumColumns(attrs.getAttributeIntValue("http://schemas.android.com/apk/res/android", "numColumns", 1));
        }
        return grid;
    }

    @Override
    public void updateFooter(boolean hasMore, int count, int pageSize) {
        getRefreshableView().updateFooter(hasMore, count, pageSize);
    }
}
