package com.torbedex.casedesign.view.widget.designer.design;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IWorksUserExtRes;
import com.loopj.android.http.GsonHttpResponseHandler;

import util.ToastUtil;

/**
 * Handles the reply to the user-ext request that comes before the image upload.
 */
class LayoutResponseHandler extends GsonHttpResponseHandler {
    final PrintFrameLayout layout;
    LayoutResponseHandler(PrintFrameLayout layout, Class responseClass) {
        super(responseClass);
        this.layout = layout;
    }
    
    @Override
    public void onActionMsg(String method, int status, Object msg, String originData) {
        this.handleResult(method, status, ((IWorksUserExtRes)msg), originData);
    }
    
    public void handleResult(String method, int status, IWorksUserExtRes response, String origin) {
        switch(status) {
            case 9990: {
                // The upload starts only when status 9990 comes with a successful response
                // carrying a Value. Otherwise loading is just dismissed.
                if(response != null && (response.isSuccess()) && response.Value != null) {
                    this.layout.workInfo.setUserExt(response.Value);
                    this.layout.startUpload();
                    break;
                }
                
                this.layout.activity.hideLoading();
                break;
            }
            case 9991:
            case 9992: {
                this.layout.activity.hideLoading();
                break;
            }
            case 9993: {
                // Only status 9993 shows the network error toast.
                ToastUtil.show(this.layout.activity, R.string.network_connect_faild);
                this.layout.activity.hideLoading();
                break;
            }
        }
        
        // Cleared for every status, including ones not listed above.
        this.layout.request = null;
    }
}
