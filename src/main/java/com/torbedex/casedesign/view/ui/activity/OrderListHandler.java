/*
 * Handles one page of the order list for ShopOrdersListActivity. On a successful reply that has a
 * list, it records the refresh time and either replaces the adapter contents (page 1) or appends
 * to them (later pages). It then updates isLastPage and currentPage. A server error shows its
 * message. Whatever the code, it clears orderRequest, hides the loading indicator and ends the
 * pull-to-refresh.
 */
package com.torbedex.casedesign.view.ui.activity;

import util.ToastUtil;

import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.loopj.android.http.GsonHttpResponseHandler;

class OrderListHandler extends GsonHttpResponseHandler {

    final ShopOrdersListActivity activity;

    /**
     * The page this request asked for; it becomes currentPage only when the reply carries a list.
     */
    final int page;

    OrderListHandler(ShopOrdersListActivity activity, Class<?> cls, int page) {
        super(cls);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onActionMsg(String url, int code, Object result,
                            String errMessage) {
        IOrderListRes res = (IOrderListRes) result;
        handleResponse(url, code, res, errMessage);
    }

    public void handleResponse(String url, int code,
                               IOrderListRes res, String errMessage) {
        switch (code) {
            case CODE_OK:
                if (res != null && res.isSuccess()) {
                    // orderData is replaced even when its List is null, while the adapter and
                    // paging fields are then left as they were.
                    activity.orderData = res.Value;
                    if (activity.orderData.List != null) {
                        // 记录刷新时间
                        activity.refreshTime = System.currentTimeMillis();
                        activity.refreshView.setRefreshTime(activity.refreshTime);
                        // 刷新界面
                        if (page == 1) {
                            activity.orderAdapter.setList(activity.orderData.List);
                        } else {
                            activity.orderAdapter.addList(activity.orderData.List);
                        }
                        // 记录界面索引
                        activity.isLastPage = page >= activity.orderData.PageModel.PageCount;
                        activity.currentPage = page;
                    }
                }
                break;
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, errMessage);
                break;
            default:
                break;
        }
        activity.orderRequest = null;
        activity.hideLoading();
        activity.completeRefresh();
    }
}
