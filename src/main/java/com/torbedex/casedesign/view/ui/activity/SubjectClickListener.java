/*
 * Handles SubjectActivity's back and cart clicks by view id. The cart opens only when checkLogin()
 * passes, and other ids are ignored.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;

class SubjectClickListener implements View.OnClickListener {

    final SubjectActivity activity;

    SubjectClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:// 返回
                activity.onBackPressed();
                break;
            case R.id.iv_cart:// 购物车
                // Unlike the profile screen's cart click, this one logs no analytics event.
                if (activity.checkLogin()) {
                    activity.openActivity(ShopCartActivity.class);
                }
                break;
            default:
                break;
        }
    }

}
