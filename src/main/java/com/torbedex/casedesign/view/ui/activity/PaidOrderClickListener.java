/*
 * Routes clicks on the paid-order detail screen: back, and expanding or collapsing the item list.
 * Expand and collapse are each delayed 200 ms by posting ExpandPaidDetailRunnable or
 * CollapsePaidDetailRunnable to a new Handler. Other view ids are ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Handler;
import android.view.View;

import com.torbedex.casedesign.R;

class PaidOrderClickListener implements View.OnClickListener {

    final ShopOrderInfoPaidActivity activity;

    PaidOrderClickListener(ShopOrderInfoPaidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.load://展开
                new Handler().postDelayed(new ExpandPaidDetailRunnable(this), 200);
                break;
            case R.id.tv_pack_up://收起
                new Handler().postDelayed(new CollapsePaidDetailRunnable(this), 200);
                break;
        }

    }
}
