/*
 * Shows the payment-finished screen only when CacheManager holds an order id under key 43 and an
 * order under key 41; if either is missing, the activity finishes at once without building views.
 * Leaving by back press reports result 998 to the caller.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import base.BaseActivity;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import util.CacheManager;

public class OrderPaymentFinishActivity extends BaseActivity {

    String orderId;
    IOrderListRes.Order order;
    private String unusedText;

    private View.OnClickListener clickListener = new PaymentFinishClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_payment_finish);

        orderId = (String) CacheManager.get(43);

        if (orderId == null) {
            finish();
        } else {
            // Read only once the id is present, so a missing id finishes without touching the
            // order.
            order = (IOrderListRes.Order) CacheManager.get(41);

            if (order == null) {
                finish();
            } else {
                initViews();
            }
        }

    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout1).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout2).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout3).setOnClickListener(clickListener);
    }

    @Override
    protected void loadData() {
        
    }
    
    @Override
    public void onBackPressed() {
        
        // Set before super.onBackPressed, which finishes the activity, so the result is in place
        // when it closes.
        setResult(998);

        super.onBackPressed();
        
    }

    @Override
    protected void onGlobalEvent(String key, Object obj) {
        // Logging out leaves through onBackPressed, so the caller also receives 998.
        if (key.equals("global_account_exit")) {
            onBackPressed();
        }
    }
}
