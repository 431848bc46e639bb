/*
 * Handles the server reply to an image upload for a PrintFrameLayout. Download and upload progress
 * go to updateProgress, with a boolean flag telling them apart. On CODE_OK with a successful reply
 * that carries a Value, loading and progress are hidden and the activity receives the Value.
 * Network, server and bad-answer statuses hide them too and drop imagePath from the image loader's
 * disk cache.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import com.torbedex.casedesign.http.model.response.IWorksImageRes;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;

class ImageUploadResponseHandler extends GsonHttpResponseHandler {
    final PrintFrameLayout layout;
    final String imagePath;
    ImageUploadResponseHandler(PrintFrameLayout layout, Class responseClass, String imagePath) {
        super(responseClass);
        this.layout = layout;
        this.imagePath = imagePath;
    }
    
    @Override
    public void onActionMsg(String url, int status, Object model, String originData) {
        this.handleResult(url, status, ((IWorksImageRes) model), originData);
    }
    
    @Override
    public void onProgress(int current, int count) {
        this.layout.updateProgress(true, current, count);
    }
    
    @Override
    public void onUploadProgress(int current, int count) {
        this.layout.updateProgress(false, current, count);
    }
    
    public void handleResult(String url, int status, IWorksImageRes response, String origin) {
        switch(status) {
            case CODE_OK: {
                if(response != null && (response.isSuccess()) && response.Value != null) {
                    this.layout.activity.hideLoading();
                    this.layout.hideProgress();
                    this.layout.activity.onImageUploaded(response.Value);
                    break;
                }
                
                // A CODE_OK reply without a successful Value cancels the upload instead of reporting
                // it.
                this.layout.cancelUpload();
                break;
            }
            case CODE_NO_CONNECTION:
            case CODE_SERVER_ERROR:
            case CODE_BAD_ANSWER: {
                this.layout.activity.hideLoading();
                this.layout.hideProgress();
                // Only these error statuses evict imagePath from the disk cache; a CODE_OK reply
                // leaves it cached.
                DiskCacheUtils.removeFromCache(this.imagePath, ImageLoader.getInstance().getDiskCache());
                break;
            }
        }
        
        // Runs for every status, including ones no case matches, so layout.request is cleared
        // after any reply.
        this.layout.request = null;
    }
}
