/*
 * Handles the reply to OrderLogisticsActivity's logistics query by writing straight into the
 * activity's views and adapter field. After every code it clears checkRequest and hides the
 * loading indicator, so another query can be sent.
 */
package com.torbedex.casedesign.view.ui.activity;

import adapter.LogisticsTraceAdapter;
import util.ToastUtil;

import com.loopj.android.http.GsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.casedesign.AppConstants;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.ILogisticsCheckRes;

/**
 * Shows the carrier's name, icon and tracking number and the trace of the order's delivery.
 */
class LogisticsHandler extends GsonHttpResponseHandler {

    final OrderLogisticsActivity activity;

    LogisticsHandler(OrderLogisticsActivity activity, Class<?> cls) {
        super(cls);
        this.activity = activity;
    }

    @Override
    public void onActionMsg(String url, int code, Object model, String message) {
        ILogisticsCheckRes res = (ILogisticsCheckRes) model;
        switch (code) {
            case CODE_OK:
                if (res.isSuccess() && res.Value != null) {
                    activity.logNameView.setText(res.Value.ExpressName);
                    activity.logContentView.setText(res.Value.ExpressNo);
                    ImageLoader.getInstance().displayImage(res.Value.ExpressIcon, activity.companyIcon, AppConstants.DEFAULT_DISPLAY_OPTIONS);
                    // A new adapter is built for each successful reply rather than updating the
                    // old one, so the list shows exactly this reply's trace.
                    activity.traceAdapter = new LogisticsTraceAdapter(activity, res.Value.List);
                    activity.traceListView.setAdapter(activity.traceAdapter);
                } else {
                    // A server-side failure shows its error text in the tracking number field
                    // instead of a toast.
                    activity.logContentView.setText(res.ErrorSimple);
                }
                break;
            case CODE_SERVER_ERROR:
                ToastUtil.show(activity, message);
                break;
            case CODE_NO_CONNECTION:
                ToastUtil.show(activity, R.string.network_connect_faild);
                break;
            // Other codes show nothing but still reach the cleanup below.
            default:
                break;
        }
        activity.checkRequest = null;
        activity.hideLoading();
    }
}
