/*
 * Robolectric tests of the order confirmation screen, ShopOrderInfoActivity, against the stub
 * server: totals for pay-now and cart orders, coupon entry, order submission and the share coupon,
 * plus ShareActivity's outgoing intents. setUp signs in as the demo account, loads the server
 * config and stores one address and one delivery option in AccountManager. Each test then puts its
 * input into CacheManager before building the screen, and open waits until the screen's
 * requestHandle field is back to null before its texts are read.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.AddressInfo;
import com.torbedex.casedesign.http.model.Cart;
import com.torbedex.casedesign.http.model.Logistics;
import com.torbedex.casedesign.http.model.Pay;
import com.torbedex.casedesign.http.model.UserInfo;
import com.torbedex.casedesign.view.widget.CsDialogPayMode;

import java.util.ArrayList;
import java.util.Arrays;

import manager.AccountManager;
import manager.CurrencyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;
import util.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class CheckoutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    /** Signed in as demo with a US address (on the server too) and its Standard delivery option. */
    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        UserInfo user = new UserInfo();
        user.UserId = "1001";
        // The token comes from a session opened in the server's own store, so the server accepts
        // the screen's signed-in requests.
        user.Token = server.store().openSession(server.store().find("Accounts", "Account", "demo"));
        AccountManager.getInstance().saveUser(app, user);

        // Prices and weights below come from this config via CurrencyManager.
        TestServer.loadConfig(app);

        JsonObject stored = new JsonObject();
        stored.addProperty("AddressId", "A-checkout");
        stored.addProperty("UserId", "1001");
        for (String field : new String[] { "FirstName", "LastName", "CountryId", "Area", "City", "Villages", "Address1", "Phone" }) {
            // Every field holds its own name except CountryId, which is US.
            stored.addProperty(field, field.equals("CountryId") ? "US" : field);
        }
        // The server outlives each test, so the address is added only once.
        if (server.store().find("Addresses", "AddressId", "A-checkout") == null) {
            server.store().list("Addresses").add(stored);
        }
        AddressInfo address = new AddressInfo();
        address.AddressId = "A-checkout";
        address.CountryId = "US";
        address.FirstName = "Dana";
        address.LastName = "Miller";
        // Same AddressId as the server copy, so both sides refer to one address.
        AccountManager.getInstance().saveAddress(address);
        Logistics standard = new Logistics();
        standard.ConfigId = "L1";
        standard.CountryId = "US";
        standard.Title = "Standard";
        standard.FirstWeight = 0.5f;
        standard.FirstPrice = 5f;
        standard.AddWeight = 0.5f;
        standard.AddPrice = 2f;
        // One US option: e.g. 0.06 or 0.41 kg stays within FirstWeight 0.5, so shipping is
        // FirstPrice 5.00.
        AccountManager.getInstance().saveLogistics(app, new ArrayList<Logistics>(Arrays.asList(standard)));
    }

    private ShopOrderInfoActivity open() throws Exception {
        ShopOrderInfoActivity activity = Robolectric.buildActivity(ShopOrderInfoActivity.class).setup().get();
        // setup returns before the screen's async request answers; the lambda polls requestHandle
        // while TestServer.await runs the looper.
        TestServer.await(() -> activity.requestHandle == null);
        return activity;
    }

    private ShopOrderInfoActivity payNow(String worksId, String skuId) throws Exception {
        // One Pay for SKU skuId of G2, quantity 1, with an image served by the stub server.
        Pay pay = new Pay(CurrencyManager.getInstance().getGoodsSku(app, "G2", skuId), "Slim Case", "Black", worksId,
                new ArrayList<String>(Arrays.asList(server.baseUrl() + "img/design_3.png")), 1);
        // The string payNow under 100 and the Pay list under 89 must both be in place before open
        // builds the screen.
        CacheManager.put(100, "payNow");
        CacheManager.put(89, new ArrayList<Pay>(Arrays.asList(pay)));
        return open();
    }

    private static String text(ShopOrderInfoActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void payNowShowsGoodsPlusShipping() throws Exception {
        ShopOrderInfoActivity activity = payNow("W3", "S21");
        // 12.50 goods, 0.06 kg within the first 0.5 kg: 5.00 shipping.
        assertEquals("$17.50", text(activity, R.id.tvAmount));
        assertEquals("Sum$17.50", text(activity, R.id.tvAllPrice));
        assertEquals("Fee$5.00", text(activity, R.id.tvPostage));
        // No coupon yet, so the reduction prints as $-0.00.
        assertEquals("$-0.00", text(activity, R.id.tvCoupon));
        // The first row in linearLayout3 shows the goods line on its own, without shipping.
        View goodsRow = ((LinearLayout) activity.findViewById(R.id.linearLayout3)).getChildAt(0);
        assertEquals("$12.50", ((TextView) goodsRow.findViewById(R.id.tvMoney)).getText().toString());

        // A changed address in Germany, with no delivery option kept there, shows euros at once.
        AccountManager.getInstance().getAddress(0).CountryId = "DE";
        // Re-running the screen's result handler makes it recompute: the amount drops from 17.50
        // to 12.50 since no shipping is added.
        activity.onActivityResult(32, 999, null);
        assertEquals("€12.50", text(activity, R.id.tvAmount));
    }

    @Test
    public void cartTotalsTakeAValidCouponRefuseAnEmptyCodeAndSubmittingCreatesTheOrder() throws Exception {
        ArrayList<Cart> lines = new ArrayList<Cart>();
        String[][] rows = { { "G1", "S11", "2" }, { "G2", "S21", "1" }, { "G1", "S12", "5" } };
        for (String[] row : rows) {
            Cart cart = new Cart();
            // nanoTime keeps the CartIds distinct, so the later lookup finds this exact line.
            cart.CartId = "C" + System.nanoTime();
            cart.GoodsId = row[0];
            cart.SkuId = row[1];
            cart.WorksId = "W1";
            cart.Num = Integer.parseInt(row[2]);
            cart.Price = CurrencyManager.getInstance().getGoodsSku(app, row[0], row[1]).Price;
            cart.Weight = CurrencyManager.getInstance().getGoodsSku(app, row[0], row[1]).Weight;
            cart.ImgList = new ArrayList<String>(Arrays.asList(server.baseUrl() + "img/design_1.png"));
            cart.createAttr(app);
            lines.add(cart);
            // Only @Expose fields are written, plus UserId, so the server holds the same cart
            // lines the order will consume.
            JsonObject stored = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().toJsonTree(cart).getAsJsonObject();
            stored.addProperty("UserId", "1001");
            server.store().list("Carts").add(stored);
        }
        // The string shopCart under key 100 and the lines under 40 must be set before open.
        CacheManager.put(100, "shopCart");
        CacheManager.put(40, lines);
        ShopOrderInfoActivity activity = open();
        // Goods 2 x 9.90 + 12.50 + 5 x 9.90 = 81.80; 0.41 kg: 5.00 shipping.
        assertEquals("$86.80", text(activity, R.id.tvAmount));
        // 2 + 1 + 5 = 8 pieces across three lines.
        assertEquals("8 items", text(activity, R.id.tvGoodsCount));

        // With the code field still empty, the click shows the prompt toast.
        activity.findViewById(R.id.tvUseCoupon).performClick();
        assertEquals(activity.getString(R.string.prompt_enter_coupon_code), ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.edtCouponCode)).setText("TENOFF");
        activity.findViewById(R.id.tvUseCoupon).performClick();
        // The coupon check is a server request; 86.80 - 10.00 gives 76.80.
        TestServer.await(() -> activity.requestHandle == null);
        assertEquals("$-10.00", text(activity, R.id.tvCoupon));
        assertEquals("$76.80", text(activity, R.id.tvAmount));

        activity.findViewById(R.id.tvCheckOut).performClick();
        // The stored order is read only after the pay-mode dialog is showing.
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CsDialogPayMode);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The newest order in the store is the one just submitted.
        JsonObject order = server.store().list("Orders").get(server.store().list("Orders").size() - 1).getAsJsonObject();
        JsonObject primary = order.getAsJsonObject("Primary");
        assertEquals(activity.orderInfo.Primary.PrimaryId, primary.get("PrimaryId").getAsString());
        // The order carries the discounted 76.80, the 10.00 reduction and Status 1.
        assertEquals(76.8f, primary.get("PayMoney").getAsFloat(), 0.001f);
        assertEquals(10f, primary.get("Reduction").getAsFloat(), 0.001f);
        assertEquals(1, primary.get("Status").getAsInt());
        // One Detailed entry per cart line, and the submitted lines are removed from the server's
        // Carts.
        assertEquals(3, order.getAsJsonArray("Detailed").size());
        assertNull(server.store().find("Carts", "CartId", lines.get(0).CartId));
    }

    @Test
    public void sharingToQqGrantsTheShareCouponAndLowersTheAmount() throws Exception {
        ShopOrderInfoActivity activity = payNow("W1", "S22");
        activity.findViewById(R.id.tv_share_qq).performClick();
        // The QQ share is started for a result; feeding a result back makes the screen apply
        // SHARE3.
        Intent shared = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(shared, 0, null);
        // Waits for both the coupon code and the finished request, so the texts are final.
        TestServer.await(() -> "SHARE3".equals(activity.couponCode) && activity.requestHandle == null);
        assertEquals("$-3.00", text(activity, R.id.tvCoupon));
    }

    @Test
    public void shareHelperSendsSmsAndEmailAndWeixinWithoutWeixinThroughTheChooser() {
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class).setup().get();
        share.findViewById(R.id.tv_duanxin).performClick();
        // Each share target goes through a chooser, whose EXTRA_INTENT holds the real send intent.
        Intent sms = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, sms.getAction());
        assertEquals(Uri.parse("smsto:"), sms.getData());
        assertEquals(share.getString(R.string.share_msg), sms.getStringExtra("sms_body"));

        share.findViewById(R.id.tv_youxiang).performClick();
        Intent mail = shadowOf(share).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("mailto:"), mail.getData());
        assertEquals(share.getString(R.string.app_name), mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(share.getString(R.string.share_msg), mail.getStringExtra(Intent.EXTRA_TEXT));

        share.findViewById(R.id.tv_weixin).performClick();
        // Only the chooser action is checked for Weixin, not its wrapped intent.
        Intent weixin = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, weixin.getAction());
    }
}
