/*
 * Handles the reply to an order-cancel request for ShopOrdersListActivity. onActionMsg casts the
 * parsed body to BaseResponse and passes it to handleResponse. On success, handleResponse marks
 * the activity's selectedOrder as closed, redraws the order list and logs an analytics event;
 * otherwise it shows a server or connection toast. selectedOrder must still point at the cancelled
 * order when the reply arrives, because the handler edits that object instead of looking the order
 * up.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.BaseResponse;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.umeng.analytics.MobclickAgent;

class CancelOrderHandler extends GsonHttpResponseHandler {

    final ShopOrdersListActivity activity;

    /**
     * cls is the body type given to GsonHttpResponseHandler; onActionMsg casts the result to
     * BaseResponse, so cls must be BaseResponse or a subclass of it.
     */
    CancelOrderHandler(ShopOrdersListActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        BaseResponse res = (BaseResponse) result;
        handleResponse(url, code, res, errMessage);
    }

    public void handleResponse(String url, int code,
                               BaseResponse res, String errMessage) {
        switch (code) {
            case CODE_OK:
                // A null or unsuccessful body on CODE_OK leaves the row unchanged and shows no
                // message.
                if (res != null && res.isSuccess()) {
                    // The order object is changed in place rather than reloaded, and
                    // notifyDataSetChanged then asks the list to redraw from the adapter.
                    activity.selectedOrder.Primary.Status = IOrderListRes.NSOrderStatusClose;
                    activity.selectedOrder.Primary.Tip = activity.getString(R.string.close);
                    activity.orderAdapter.notifyDataSetChanged();
                    MobclickAgent.onEvent(activity.getApplicationContext(), "1000002");
                }
                break;
            // A server error shows the message that came with the failure, while a lost connection
            // shows a fixed resource string.
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, errMessage);
                break;
            case CODE_NO_CONNECTION:
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            default:
                break;
        }
        // Runs after every code, including unlisted ones, so the loading indicator is always
        // dismissed.
        activity.hideLoading();
    }
}
