/*
 * Binds orders to rows showing the order's tip, one line per goods line, the amount paid and the
 * action buttons. Each bind sets every button's visibility from the order's status, tags the
 * button with the row's position and attaches the shared click listener. The listener reads the
 * position back through the tag keyed by the button's id and turns it into an order with getOrder.
 * setList replaces the orders and addList appends them; both refresh.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IOrderListRes;

import java.util.ArrayList;
import java.util.List;

import base.PriceFormatter;
import manager.CurrencyManager;

/**
 * Rows of the order list: the order's tip, its goods and amount, and the buttons its status
 * allows (pay and close while unpaid, the order once paid, the delivery once shipped). Each button
 * carries the row's position as its tag under its own id, for the click listener.
 */
public class OrderListAdapter extends BaseAdapter {

    private final Context context;
    private final View.OnClickListener clickListener;
    private final ArrayList<IOrderListRes.Order> orders = new ArrayList<IOrderListRes.Order>();

    public OrderListAdapter(Context context, View.OnClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
    }

    /** The order at an index of the list, or null outside it. */
    public IOrderListRes.Order getOrder(int position) {
        // Bounds-checked, so a stale or negative position from a click gives null instead of an
        // exception.
        return position >= 0 && position < orders.size() ? orders.get(position) : null;
    }

    public void setList(List<IOrderListRes.Order> list) {
        orders.clear();
        // The list must be non-null; its orders are copied into the adapter's own list.
        orders.addAll(list);
        notifyDataSetChanged();
    }

    public void addList(List<IOrderListRes.Order> list) {
        // Appends the next orders after those shown; the list must be non-null.
        orders.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return orders.size();
    }

    @Override
    public Object getItem(int position) {
        return getOrder(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
        }
        IOrderListRes.Order order = orders.get(position);
        // Read from Primary, which every order must carry.
        int status = order.Primary.Status;
        ((TextView) row.findViewById(R.id.tvTip)).setText(order.Primary.Tip);
        StringBuilder goods = new StringBuilder();
        if (order.Detailed != null) {
            for (IOrderListRes.Detailed line : order.Detailed) {
                // A newline goes only between lines, so two lines give e.g. "A x1\nB x2" with no
                // trailing break.
                if (goods.length() > 0) {
                    goods.append('\n');
                }
                goods.append(line.Title).append(" x").append(line.Num);
            }
        }
        ((TextView) row.findViewById(R.id.tvGoods)).setText(goods);
        ((TextView) row.findViewById(R.id.tvAmount)).setText(CurrencyManager.getInstance().getCurrencySymbol(context)
                + PriceFormatter.format(order.Primary.PayMoney));
        // Visibility is set on every bind, both ways, so a recycled row never keeps another
        // order's buttons.
        bindButton(row, R.id.tvAdd, position, status == IOrderListRes.NSOrderStatusNoPay);
        bindButton(row, R.id.iv_order_delete, position, status == IOrderListRes.NSOrderStatusNoPay);
        // Any status above unpaid counts as paid here, so this test depends on the order of the
        // status constants.
        bindButton(row, R.id.check_order, position, status > IOrderListRes.NSOrderStatusNoPay);
        bindButton(row, R.id.tv_check_logistics, position,
                status == IOrderListRes.NSOrderStatusSend || status == IOrderListRes.NSOrderStatusFinish);
        return row;
    }

    private void bindButton(View row, int id, int position, boolean shown) {
        View button = row.findViewById(id);
        button.setVisibility(shown ? View.VISIBLE : View.GONE);
        // Keyed by the view's own id, so the listener reads v.getTag(v.getId()) to get the
        // position; the keyed tag leaves the plain tag free.
        button.setTag(id, position);
        // Re-attached on every bind; the same listener serves all four buttons and tells them
        // apart by id.
        button.setOnClickListener(clickListener);
    }
}
