/*
 * Opens an order's detail screen when a list row is tapped, choosing the screen from the order
 * status and passing data through CacheManager.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.CacheManager;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.umeng.analytics.MobclickAgent;

class OrderListItemClickListener implements AdapterView.OnItemClickListener {

    final ShopOrdersListActivity activity;

    OrderListItemClickListener(ShopOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // For example, the first order row arrives as position 1 and maps to adapter index 0.
        IOrderListRes.Order orderData = activity.orderAdapter.getOrder(position - 1);//此处要把headview考虑进去
        if (orderData != null) {
            // Unpaid orders get the order under key 42 and its id under 43. Statuses above
            // NSOrderStatusNoPay get only the id plus "orderList" under 1006. Statuses below it
            // open nothing, but the analytics event is still sent.
            if (orderData.Primary.Status == IOrderListRes.NSOrderStatusNoPay) {
                CacheManager.put(42, orderData);
                CacheManager.put(43, orderData.Primary.PrimaryId);
                activity.openActivityForResult(ShopOrderInfoNotPayActivity.class, true, 42);
            } else if (orderData.Primary.Status > IOrderListRes.NSOrderStatusNoPay) {
                CacheManager.put(43, orderData.Primary.PrimaryId);
                CacheManager.put(1006, "orderList");
                activity.openActivity(ShopOrderInfoPaidActivity.class);
            }
            MobclickAgent.onEvent(activity.getApplicationContext(), "900002");
        }

    }

}
