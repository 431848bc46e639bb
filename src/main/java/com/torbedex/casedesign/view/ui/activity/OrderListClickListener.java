/*
 * Routes clicks from the order list screen and the buttons on its rows. Each row button carries
 * its adapter position as a tag keyed by its own view id. The listener reads that tag, fetches the
 * order from orderAdapter, and hands data to the next screen through CacheManager before opening
 * it.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.CacheManager;

import android.view.View;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IOrderListRes;

class OrderListClickListener implements View.OnClickListener {

    final ShopOrdersListActivity activity;

    OrderListClickListener(ShopOrdersListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.tvAdd:
                // The tag has to be an Integer, because it is unboxed straight into position.
                int position = (Integer) v.getTag(R.id.tvAdd);
                IOrderListRes.Order orderData = activity.orderAdapter.getOrder(position);
                if (orderData != null) {
                    // The pay path caches the whole order under key 42 and its PrimaryId under key
                    // 43, then uses 42 as the request code too.
                    CacheManager.put(42, orderData);
                    CacheManager.put(43, orderData.Primary.PrimaryId);
                    activity.openActivityForResult(ShopOrderInfoNotPayActivity.class, true, 42);
                }
                break;
            case R.id.iv_order_delete://删除订单
                position = (Integer) v.getTag(R.id.iv_order_delete);
                // selectedOrder is set before the canProceed check, so it is updated even when no
                // dialog appears, and it can be null.
                activity.selectedOrder=activity.orderAdapter.getOrder(position);
                if (activity.canProceed()) {
                    activity.showDeleteDialog();
                }
                break;
            case R.id.check_order://查看订单
                position = (Integer) v.getTag(R.id.check_order);
                orderData = activity.orderAdapter.getOrder(position);
                if (orderData != null) {
                    // Viewing an order passes only its PrimaryId under key 43, unlike the pay
                    // path, which also caches the order.
                    CacheManager.put(43, orderData.Primary.PrimaryId);
                    activity.openActivity(ShopOrderInfoPaidActivity.class);
                }
                break;
            case R.id.tv_check_logistics://查看物流
                position = (Integer) v.getTag(R.id.tv_check_logistics);
                orderData = activity.orderAdapter.getOrder(position);
                if (orderData != null) {
                    // Logistics uses key 52 both for the cached order and as the request code.
                    CacheManager.put(52, orderData);
                    activity.openActivityForResult(OrderLogisticsActivity.class, true, 52);
                }
                break;
        }

    }
}
