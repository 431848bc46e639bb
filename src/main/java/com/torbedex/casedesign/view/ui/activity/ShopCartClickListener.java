/*
 * Routes the cart screen's clicks by view id. The top-left image goes back, and the checkout text
 * calls ShopCartActivity.checkOut. Other ids are ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;

class ShopCartClickListener implements View.OnClickListener {

    final ShopCartActivity activity;

    ShopCartClickListener(ShopCartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.tvCheckOut:
                activity.checkOut();
                break;
            default:
                break;
        }
    }
}
