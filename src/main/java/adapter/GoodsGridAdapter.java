/*
 * Holds a growing list of designs for a grid and binds each to a row that shows its first source
 * image and its SKU price with the currency symbol. setList empties the list and then goes through
 * addList. So every design, whether it replaces the list or is appended, gets createAttr with the
 * context before it is shown, and both calls refresh the grid.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import base.PriceFormatter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.WorksUserExt;

import java.util.ArrayList;
import java.util.List;

import manager.CurrencyManager;

/**
 * Designs (WorksUserExt) in a grid: the design image and its SKU's price. Each added design gets
 * its SKU from the config.
 */
public class GoodsGridAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Grows only through addList and is emptied only in setList; the position given to getView,
     * getData and getItem indexes it directly.
     */
    private final ArrayList<WorksUserExt> works = new ArrayList<WorksUserExt>();
    /**
     * One set of options shared by every row, so loaded images are kept in memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public GoodsGridAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<WorksUserExt> list) {
        works.clear();
        addList(list);
    }

    public void addList(List<WorksUserExt> list) {
        // A null list adds nothing but still refreshes, so setList(null) leaves an empty grid.
        if (list != null) {
            for (WorksUserExt work : list) {
                // Done before the designs become visible, so getView finds sku already set.
                work.createAttr(context);
            }
            works.addAll(list);
        }
        notifyDataSetChanged();
    }

    public WorksUserExt getData(int index) {
        return works.get(index);
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_goods_grid, parent, false);
        }
        WorksUserExt work = works.get(position);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.ivImage);
        TextView priceView = (TextView) convertView.findViewById(R.id.tvPrice);
        // A design without source images gets a null address instead of an index error.
        ImageLoader.getInstance().displayImage(work.Source == null || work.Source.isEmpty() ? null : work.Source.get(0),
                imageView, options);
        // Without a SKU the price stays blank; e.g. a price of 7.5 shows the currency symbol
        // followed by "7.50".
        priceView.setText(work.sku == null ? ""
                : CurrencyManager.getInstance().getCurrencySymbol(context) + PriceFormatter.format(work.sku.Price));
        return convertView;
    }
}
