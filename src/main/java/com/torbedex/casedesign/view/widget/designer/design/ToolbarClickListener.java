/*
 * Handles the three icons of a slot menu for the slot in pendingSlot. Edit opens the photo editor
 * sized to the slot's StylePic W and H, replace asks the activity to choose a photo, and clear
 * empties the slot and resets pendingSlot to -1. Clicks are ignored unless pendingSlot is a valid
 * index into styles; in that case the menu window is dismissed after the click.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.view.View;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.PhotoInfo;
import com.torbedex.casedesign.http.model.StylePic;
import com.nostra13.universalimageloader.core.assist.ImageSize;

class ToolbarClickListener implements View.OnClickListener {
    final PhotoCollageController outer;
    ToolbarClickListener(PhotoCollageController outer) {
        super();
        this.outer = outer;
    }
    
    @Override
    public void onClick(View v) {
        String url;
        if(this.outer.pendingSlot >= 0 && this.outer.pendingSlot < this.outer.styles.size()) {
            switch(v.getId()) {
                case R.id.ivIcon0: {
                    PhotoInfo photo = this.outer.getPhotoAt(this.outer.pendingSlot);
                    if(photo != null) {
                        url = photo.toPath();
                        // A photo with an empty path does nothing, but the menu still closes.
                        if(url.length() > 0) {
                            StylePic stylePic = this.outer.styles.get(this.outer.pendingSlot);
                            this.outer.activity.openPhotoEditor(url, new ImageSize(stylePic.W, stylePic.H));
                            break;
                        }
                    }
                    
                    break;
                }
                case R.id.ivIcon1: {
                    // pendingSlot is left as it is here, unlike the clear case.
                    this.outer.activity.choosePhoto();
                    break;
                }
                case R.id.ivIcon2: {
                    this.outer.clearSlot(this.outer.pendingSlot);
                    this.outer.pendingSlot = -1;
                    break;
                }
            }
            if(this.outer.menuWindow != null) {
                this.outer.menuWindow.dismiss();
            }
        }
    }
}
