/*
 * Sends every tap on the order screen to the activity. The address and delivery pickers open for
 * results, checkout creates or pays the order, the goods list expands or collapses, the share
 * buttons call their share methods, and the coupon button sends a coupon request. The state lives
 * on the activity (orderInfo, cartList, couponCode, couponApplied); this listener only reads and
 * sets it.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.view.View;
import android.widget.EditText;

import com.torbedex.casedesign.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Click handler for the order form; one instance serves every view id below.
 */
class OrderInfoClickListener implements View.OnClickListener {

    final ShopOrderInfoActivity activity;

    OrderInfoClickListener(ShopOrderInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.linearLayout1:// 收货地址
                // Request codes 32 and 33 let the activity's result handling tell which picker
                // answered.
                activity.openActivityForResult(AddAddressInfoActivity.class, true, 32);
                break;
            case R.id.linearLayout2:// 物流方式
                activity.openActivityForResult(DeliveryOptionActivity.class, true, 33);
                break;
            case R.id.tvCheckOut:
                // canProceed guards both creating and paying, but the analytics event below is
                // logged on every checkout tap, even when canProceed refuses.
                if (activity.canProceed()) {
                    // Once the order exists, checkout pays it instead of creating another.
                    if (activity.orderInfo == null) {
                        activity.submitOrder();
                    } else {
                        activity.loadPayModes();
                    }
                }
                MobclickAgent.onEvent(activity.getApplicationContext(), "1000003");
                break;
            case R.id.load://展开
                // Expanding shows every cart item and collapsing shows the first two; the two
                // labels swap so only the next possible action is visible.
                activity.showGoods(activity.cartList.size());
                activity.loadMoreText.setVisibility(View.INVISIBLE);
                activity.packUpText.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_pack_up://收起
                activity.showGoods(2);
                activity.loadMoreText.setVisibility(View.VISIBLE);
                activity.packUpText.setVisibility(View.INVISIBLE);
                break;
            case R.id.tv_share_weibo:
                activity.shareToWeibo();
                break;
            case R.id.tv_share_weixin:
                // The share panel offers WeChat chat and moments; a WeChat share there earns the coupon.
                activity.shareToActivity();
                break;
            case R.id.tv_share_qq:
                activity.shareToQq();
                break;
            case R.id.tv_share_more:
                activity.shareToFriends();
                break;
            case R.id.tvUseCoupon:// 使用优惠券
                if (activity.canProceed() && activity.validateCoupon()) {
                    EditText couponEdit = (EditText) activity.findViewById(R.id.edtCouponCode);
                    // The trimmed code and the flag value 1 are stored on the activity before
                    // requestCouponMoney is called.
                    activity.couponCode = couponEdit.getText().toString().trim();
                    activity.couponApplied = 1;
                    activity.requestCouponMoney();
                }
                break;
        }
    }
}
