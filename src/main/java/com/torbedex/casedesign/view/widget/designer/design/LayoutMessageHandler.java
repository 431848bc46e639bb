/*
 * Dispatches messages for a PrintFrameLayout: what 0 starts rendering and what 1 uploads the bytes
 * in obj. Other codes are ignored. Returning false means the Handler's own handleMessage still
 * runs.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.os.Handler;
import android.os.Message;

class LayoutMessageHandler implements Handler.Callback {
    final PrintFrameLayout layout;
    LayoutMessageHandler(PrintFrameLayout layout) {
        super();
        this.layout = layout;
    }
    
    @Override
    public boolean handleMessage(Message msg) {
        switch(msg.what) {
            case 0: {
                this.layout.startRender();
                break;
            }
            // obj holds the encoded image bytes
            case 1: {
                this.layout.uploadBytes(msg.obj);
                break;
            }
        }
        
        return false;
    }
}
