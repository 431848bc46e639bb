/*
 * Handles the server reply that comes before an upload for a PrintFrameLayout. A successful
 * CODE_OK reply with a Value is stored through workInfo.setUserExt, and then startUpload is
 * called. Every other outcome hides loading, and a lost connection also shows a toast.
 * layout.request is cleared after any reply.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IWorksUserExtRes;
import com.loopj.android.http.GsonHttpResponseHandler;

import util.ToastUtil;

class LayoutResponseHandler extends GsonHttpResponseHandler {
    final PrintFrameLayout layout;
    LayoutResponseHandler(PrintFrameLayout layout, Class responseClass) {
        super(responseClass);
        this.layout = layout;
    }
    
    @Override
    public void onActionMsg(String url, int status, Object model, String originData) {
        this.handleResult(url, status, ((IWorksUserExtRes)model), originData);
    }
    
    public void handleResult(String url, int status, IWorksUserExtRes response, String origin) {
        switch(status) {
            case CODE_OK: {
                // The upload starts only when status CODE_OK comes with a successful response
                // carrying a Value. Otherwise loading is just dismissed.
                if(response != null && (response.isSuccess()) && response.Value != null) {
                    this.layout.workInfo.setUserExt(response.Value);
                    this.layout.startUpload();
                    break;
                }
                
                // On success, loading is not hidden here but stays shown into startUpload. This
                // line handles a CODE_OK reply that failed or had no Value.
                this.layout.activity.hideLoading();
                break;
            }
            case CODE_SERVER_ERROR:
            case CODE_BAD_ANSWER: {
                this.layout.activity.hideLoading();
                break;
            }
            case CODE_NO_CONNECTION: {
                // Only status CODE_NO_CONNECTION shows the network error toast.
                ToastUtil.show(this.layout.activity, R.string.network_connect_faild);
                this.layout.activity.hideLoading();
                break;
            }
        }
        
        // Also reached for statuses no case lists.
        this.layout.request = null;
    }
}
