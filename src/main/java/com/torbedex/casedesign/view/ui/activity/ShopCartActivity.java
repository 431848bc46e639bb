/*
 * Lists the signed-in user's cart lines and starts checkout. onCreate builds the views before
 * loadData posts the cart-list request, whose reply goes to CartListHandler. showCart fills the
 * list, stores the total quantity in AccountManager and relabels the checkout button with that
 * total. ShopCartClickListener sends the back and checkout taps to this activity.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.Cart;
import com.torbedex.casedesign.http.model.response.ICartRes;

import java.util.ArrayList;

import adapter.ShopCartAdapter;
import api.ApiUrls;
import base.BaseActivity;
import manager.AccountManager;
import util.CacheManager;

/**
 * The signed-in user's cart: each line's goods, colour, price and quantity. Checkout hands all
 * the lines on.
 */
public class ShopCartActivity extends BaseActivity {

    ShopCartAdapter cartAdapter;
    private TextView checkOutButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_cart);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.shop_cart);
        View.OnClickListener listener = new ShopCartClickListener(this);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(listener);
        checkOutButton = (TextView) findViewById(R.id.tvCheckOut);
        checkOutButton.setOnClickListener(listener);
        cartAdapter = new ShopCartAdapter(this);
        ((ListView) findViewById(R.id.lvCart)).setAdapter(cartAdapter);
        // The button reads a count of 0 until showCart writes the real total.
        checkOutButton.setText(getString(R.string.check_out_all, 0));
    }

    @Override
    protected void loadData() {
        showLoading(R.string.please_wait, true);
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.CART_LIST, new RequestParams(),
                new CartListHandler(this, ICartRes.class));
    }

    /** Shows the lines; the cart count is the sum of their quantities. */
    final void showCart(ArrayList<Cart> lines) {
        int count = 0;
        for (Cart cart : lines) {
            // createAttr is run on every line, with this activity as context, before the adapter
            // receives the list.
            cart.createAttr(this);
            // The count adds up quantities, not lines: two lines with Num 3 and 1 give 4.
            count += cart.Num;
        }
        // The total is kept in AccountManager, where the profile screen's cart badge reads it back
        // with getCartCount.
        AccountManager.getInstance().setCartCount(count);
        cartAdapter.setList(lines);
        checkOutButton.setText(getString(R.string.check_out_all, count));
    }

    /** Hands the cart's lines to checkout, which asks for a delivery address first when none is saved. */
    final void checkOut() {
        // With an empty cart, the checkout tap does nothing.
        if (cartAdapter.getCount() > 0) {
            // The cached value is a new ArrayList holding the adapter's lines, separate from the
            // list object that getList returns. Key 100 is set right after it.
            CacheManager.put(40, new ArrayList<Cart>(cartAdapter.getList()));
            CacheManager.put(100, "shopCart");
            if (AccountManager.getInstance().getAddress(0) == null) {
                openActivity(AddAddressInfoActivity.class);
            } else {
                openActivity(ShopOrderInfoActivity.class);
            }
        }
    }
}
