/*
 * Shows at most a given number of an order's goods lines, each with its design preview, title,
 * price, colour and quantity. setData must run before the rows are bound, since it sets both the
 * list and the count the list view asks for. getView then builds each preview from the line's SKU
 * attributes, which it creates on each bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.casedesign.AppConstants;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.GoodsProperty;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.torbedex.casedesign.view.widget.designer.design.EditDesignFrameLayoutHolder;

import java.util.ArrayList;

import base.PriceFormatter;
import manager.CurrencyManager;

/**
 * The first goods lines of an order on the delivery screen: design preview, name, price, colour
 * and quantity.
 */
public class LogisticsOrderAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Replaced by the caller's list itself in setData; it is not copied.
     */
    private ArrayList<IOrderListRes.Detailed> lines = new ArrayList<IOrderListRes.Detailed>();
    private int count;

    public LogisticsOrderAdapter(Context context) {
        this.context = context;
    }

    /** Shows the first count lines of the list. */
    public void setData(ArrayList<IOrderListRes.Detailed> lines, int count) {
        this.lines = lines;
        // The count is capped by the list: asking for 2 of 5 lines shows 2, while asking for 10 of
        // 3 shows 3, so getView never indexes past the end.
        this.count = Math.min(count, lines.size());
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_order_info, parent, false);
        }
        IOrderListRes.Detailed line = lines.get(position);
        ((TextView) row.findViewById(R.id.tvName)).setText(line.Title);
        ((TextView) row.findViewById(R.id.tvMoney)).setText(CurrencyManager.getInstance().getCurrencySymbol(context)
                + PriceFormatter.format(line.Price));
        // Looks up the line's ColorId; with no match, the colour text is left empty.
        GoodsProperty color = CurrencyManager.getInstance().getColorProperty(context, line.ColorId);
        ((TextView) row.findViewById(R.id.tvColorName)).setText(color == null ? ""
                : context.getString(R.string.goods_color, color.Name));
        ((TextView) row.findViewById(R.id.tvCount)).setText(context.getString(R.string.qty_num, String.valueOf(line.Num)));
        // Sets skuAttr, which the preview below needs.
        line.createAttr(context);
        // No preview is loaded without SKU attributes or a first source image.
        if (line.skuAttr != null && line.SourceImgList != null && !line.SourceImgList.isEmpty()) {
            // The preview is a square a third of the screen wide, e.g. 1080 pixels give 360.
            int size = Math.round(context.getResources().getDisplayMetrics().widthPixels / 3.0f);
            ((EditDesignFrameLayoutHolder) row.findViewById(R.id.frameLayout1)).loadDesign(size, size, line.skuAttr,
                    line.SourceImgList.get(0), AppConstants.DEFAULT_DISPLAY_OPTIONS);
        }
        return row;
    }
}
