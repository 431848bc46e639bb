/*
 * Wraps any ListAdapter in an inner RowAdapter that lays out cells in three bands: header rows,
 * the data items, and an optional footer row. Headers and the footer are FullRow frames placed in
 * a row's first cell and widened to the grid, and invisible Placeholder cells of the same height
 * fill the rest of that row. The wrapped adapter's change events are relayed through observer, and
 * new headers, footer updates and column changes all call notifyDataSetChanged so every count and
 * position is recomputed.
 */
package com.torbedex.casedesign.view.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.torbedex.casedesign.R;

import java.util.ArrayList;

/**
 * GridView with header rows above the items and a loading / no-more footer row below them. Each
 * header and the footer fill a whole row, so item i of the adapter sits at grid position
 * i + getHeaderViewCount() * getNumColumnsCompatible().
 */
public class CsGridViewFooterLoading extends GridView {

    /**
     * Each entry is a FullRow wrapping a caller's view, in top-to-bottom order.
     */
    private final ArrayList<View> headers = new ArrayList<View>();
    private final RowAdapter rowAdapter = new RowAdapter();
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            // The grid is bound to rowAdapter, so changes in the caller's adapter reach it only
            // through this relay.
            rowAdapter.notifyDataSetChanged();
        }

        @Override
        public void onInvalidated() {
            rowAdapter.notifyDataSetInvalidated();
        }
    };
    /**
     * Created once and returned for every footer position, so one view instance serves each
     * refresh.
     */
    private final FullRow footer;
    private final TextView footerText;
    private boolean footerShown;
    private ListAdapter dataAdapter;
    /** The column count the row adapter lays its cells out for. */
    private int columns = 1;

    public CsGridViewFooterLoading(Context context) {
        this(context, null);
    }

    public CsGridViewFooterLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        footer = new FullRow(context);
        footerText = new TextView(context);
        // 12 dp in pixels; at density 2 the footer padding is 24 px on every side.
        int padding = Math.round(12 * getResources().getDisplayMetrics().density);
        footerText.setPadding(padding, padding, padding, padding);
        footerText.setGravity(Gravity.CENTER);
        footerText.setTextColor(getResources().getColor(R.color.nineColor));
        footer.addView(footerText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT));
    }

    public void addHeaderView(View view) {
        FullRow row = new FullRow(getContext());
        row.addView(view);
        headers.add(row);
        // Adds one full row of cells at the top, pushing every item down by columns positions.
        rowAdapter.notifyDataSetChanged();
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    /** The laid-out column count; 1 before the first measure. */
    public int getNumColumnsCompatible() {
        int count = getNumColumns();
        return count > 0 ? count : 1;
    }

    /**
     * Shows the loading footer while hasMore, a no-more footer once count reaches pageSize, and
     * none for a single short page.
     */
    public void updateFooter(boolean hasMore, int count, int pageSize) {
        // With pageSize 20: 5 items and no more pages show no footer, 40 items and no more pages
        // show the no-more text, and any count shows loading while hasMore.
        footerShown = hasMore || count >= pageSize;
        footerText.setText(hasMore ? R.string.footer_loading : R.string.footer_no_more);
        rowAdapter.notifyDataSetChanged();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The old adapter stops reporting here, so its later changes cannot refresh this grid.
        if (dataAdapter != null) {
            dataAdapter.unregisterDataSetObserver(observer);
        }
        dataAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The grid always gets rowAdapter; a null adapter just leaves zero data cells.
        super.setAdapter(rowAdapter);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int count = getNumColumnsCompatible();
        // A changed column count moves every header, padding and footer cell, so the adapter is
        // refreshed.
        if (count != columns) {
            columns = count;
            rowAdapter.notifyDataSetChanged();
        }
    }

    /** Header, data (padded to a full row when the footer follows), footer. */
    private class RowAdapter extends BaseAdapter {

        /** The first item view of the row being built, which the row's empty cells match. */
        private View rowStart;

        private int dataCount() {
            return dataAdapter == null ? 0 : dataAdapter.getCount();
        }

        private int paddedDataCount() {
            int count = dataCount();
            // Rounds up to whole rows only when the footer follows, so the footer starts its own
            // row: 7 items in 3 columns become 9 cells.
            return footerShown ? (count + columns - 1) / columns * columns : count;
        }

        @Override
        public int getCount() {
            // One header, 3 columns, 7 items and a shown footer give 3 + 9 + 3 = 15 cells.
            return headers.size() * columns + paddedDataCount() + (footerShown ? columns : 0);
        }

        @Override
        public Object getItem(int position) {
            // Header cells come first, so the data index is the position minus them; anything
            // outside the data range has no item.
            int index = position - headers.size() * columns;
            return index >= 0 && index < dataCount() ? dataAdapter.getItem(index) : null;
        }

        @Override
        public long getItemId(int position) {
            int index = position - headers.size() * columns;
            return index >= 0 && index < dataCount() ? dataAdapter.getItemId(index) : -1;
        }

        @Override
        public int getViewTypeCount() {
            return dataAdapter == null ? 1 : dataAdapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int index = position - headers.size() * columns;
            // Non-data cells report ITEM_VIEW_TYPE_IGNORE, so GridView never recycles them into
            // data positions.
            return index >= 0 && index < dataCount() ? dataAdapter.getItemViewType(index) : AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int headerCells = headers.size() * columns;
            if (position < headerCells) {
                // position / columns picks the header row; the row itself sits in the first cell
                // and the other cells only copy its height.
                View row = headers.get(position / columns);
                return position % columns == 0 ? row : new Placeholder(getContext(), row);
            }
            int index = position - headerCells;
            if (index < dataCount()) {
                // convertView can only be a recycled data view, since non-data cells are of the
                // ignored type.
                View view = dataAdapter.getView(index, convertView, parent);
                if (index % columns == 0) {
                    // Remembered so the padding cells that may close the last data row can match
                    // its height.
                    rowStart = view;
                }
                return view;
            }
            int padded = paddedDataCount();
            if (index < padded) {
                return new Placeholder(getContext(), rowStart);
            }
            // The first cell after the padding holds the footer, and the rest of that row are
            // placeholders.
            return index == padded ? footer : new Placeholder(getContext(), footer);
        }
    }

    /** Spans the grid's width although it sits in the first column. */
    private static class FullRow extends FrameLayout {

        FullRow(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The parent is the grid; its inner width is forced so the row spans all columns.
            // Before the grid has a width, the given column spec is used.
            View grid = (View) getParent();
            if (grid != null && grid.getWidth() > 0) {
                widthMeasureSpec = MeasureSpec.makeMeasureSpec(
                        grid.getWidth() - grid.getPaddingLeft() - grid.getPaddingRight(), MeasureSpec.EXACTLY);
            }
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    /**
     * An empty cell as tall as the first cell of its row: GridView takes a row's height from its
     * last cell.
     */
    private static class Placeholder extends View {

        private final View rowView;

        Placeholder(Context context, View rowView) {
            super(context);
            this.rowView = rowView;
            // INVISIBLE keeps the cell's space while drawing nothing.
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Width follows the grid's spec; a null rowView gives a height of 0.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), rowView == null ? 0 : rowView.getMeasuredHeight());
        }
    }
}
