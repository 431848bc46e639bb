/*
 * Routes the detail screen's three taps (back, buy now and add to cart) to the activity's
 * package-private methods; other view ids are ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;

class DesignDescClickListener implements View.OnClickListener {

    final DesignDescActivity activity;

    DesignDescClickListener(DesignDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.tvBuyNow:
                activity.buyNow();
                break;
            case R.id.tvAddCart:
                activity.addToCart();
                break;
            default:
                break;
        }
    }
}
