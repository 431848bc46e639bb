/*
 * Routes clicks on UserProfileActivity's views by id. It handles going back, opening settings and
 * changing the avatar. It also opens the order list or the cart, but each only when checkLogin()
 * passes.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;

import com.torbedex.casedesign.R;
import com.umeng.analytics.MobclickAgent;

class ProfileClickListener implements View.OnClickListener {

    final UserProfileActivity activity;

    ProfileClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:// 返回
                activity.onBackPressed();
                break;
            case R.id.ivTopRightImg: // 设置
                activity.openActivity(SettingActivity.class);
                break;
            // Only the avatar, orders and cart clicks log analytics events; back and settings do
            // not.
            case R.id.ivAvatar: // 头像
                activity.changeAvatar();
                MobclickAgent.onEvent(activity.getApplicationContext(), "200001");
                break;
            case R.id.view_1: // 订单
                // The event below is logged whether or not checkLogin() lets the screen open.
                if (activity.checkLogin()) {
                    activity.openActivity(ShopOrdersListActivity.class);
                }
                MobclickAgent.onEvent(activity.getApplicationContext(), "200003");
                break;
            case R.id.view_2: // 购物车
                if (activity.checkLogin()) {
                    activity.openActivity(ShopCartActivity.class);
                }
                MobclickAgent.onEvent(activity.getApplicationContext(), "200004");
                break;
            default:
                break;
        }
    }

}
