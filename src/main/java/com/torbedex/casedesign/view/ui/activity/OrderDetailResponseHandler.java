/*
 * Handles the order-detail reply for ShopOrderInfoPaidActivity. A successful reply with a Value
 * becomes the activity's orderDetail, and its item quantities are summed into itemCount.
 * bindDetail then fills the screen, and addOrderItems first shows at most two rows; the expand and
 * collapse runnables change that count later.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IOrderDetailRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class OrderDetailResponseHandler extends GsonHttpResponseHandler {

    final ShopOrderInfoPaidActivity activity;

    OrderDetailResponseHandler(ShopOrderInfoPaidActivity activity, Class<?> bean) {
        super(bean);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model,
                            String errorMsg) {
        handleResponse(url, code, (IOrderDetailRes) model, errorMsg);
    }

    public void handleResponse(String url, int code,
                               IOrderDetailRes response, String errorMsg) {
        switch (code) {
            case CODE_NO_CONNECTION:// 网络连接失败
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            case CODE_OK:// 请求成功
                if (response != null && response.isSuccess()
                        && response.Value != null) {
                    activity.orderDetail = response.Value;
                    // itemCount is added to, not reset, so the sum builds on the activity's
                    // current value; for example, Num values 1, 3 and 2 add 6.
                    for (int i = 0; i < activity.orderDetail.Detailed.size(); i++) {
                        //计算总数
                        activity.itemCount += activity.orderDetail.Detailed.get(i).Num;
                    }
                    activity.bindDetail();
                    // With one item, one row is shown; with two or more items, the list starts at
                    // two rows.
                    if (activity.orderDetail.Detailed.size() < 2){
                        activity.addOrderItems(activity.orderDetail.Detailed.size());
                    } else {
                        activity.addOrderItems(2);
                    }
                } else if (response != null) {
                    // 请求失败
                    ToastUtil.show(activity, response.ErrorSimple);
                }
                break;
            case CODE_SERVER_ERROR:// 接口返回异常
                ToastUtil.show(activity, errorMsg);
                break;
        }
        // Cleared on every code, including unlisted ones, before hideLoading.
        activity.requestHandle = null;
        activity.hideLoading();
    }
}
