/*
 * Shows cart lines with the goods name, colour, formatted price and quantity, all read from each
 * Cart and its attr. setList keeps the caller's list itself and refreshes, and getList hands that
 * same list back. Edits made through either show after notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.Cart;

import java.util.ArrayList;

/** The cart's lines: goods, colour, price and quantity. */
public class ShopCartAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Empty until setList, so the cart shows no rows before then.
     */
    private ArrayList<Cart> list = new ArrayList<Cart>();

    public ShopCartAdapter(Context context) {
        this.context = context;
    }

    public void setList(ArrayList<Cart> list) {
        // The list must be non-null, since getCount reads its size.
        this.list = list;
        notifyDataSetChanged();
    }

    public ArrayList<Cart> getList() {
        return list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Cart getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shop_cart, parent, false);
        }
        // Every Cart shown must have attr set.
        Cart cart = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(cart.attr.goodsName);
        ((TextView) convertView.findViewById(R.id.tvColorName)).setText(context.getString(R.string.goods_color,
                String.valueOf(cart.attr.colorName)));
        ((TextView) convertView.findViewById(R.id.tvMoney)).setText(cart.attr.sPrice);
        ((TextView) convertView.findViewById(R.id.tvCount)).setText(context.getString(R.string.qty_num,
                String.valueOf(cart.Num)));
        return convertView;
    }
}
