/*
 * When the popup closes, restores the MyDropDownList's arrow image to arrowResId and calls
 * setActivityTrans with 1.0f.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.widget.PopupWindow;

class DropDownDismissListener implements PopupWindow.OnDismissListener {
    final MyDropDownList dropDownList;
    DropDownDismissListener(MyDropDownList dropDownList) {
        super();
        this.dropDownList = dropDownList;
    }
    
    @Override
    public void onDismiss() {
        this.dropDownList.arrowView.setImageResource(this.dropDownList.arrowResId);
        this.dropDownList.setActivityTrans(1.0f);
    }
}
