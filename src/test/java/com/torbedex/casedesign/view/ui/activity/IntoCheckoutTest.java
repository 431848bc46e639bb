/*
 * Drives the path from a design's detail screen into the order form against the shared stub
 * server: buy now, add to cart and check out, and entering or changing a delivery address. setUp
 * signs in a freshly made account in the server store and puts a goods transfer object into cache
 * slot 10, from which each test's detail screen shows its goods name and price. Each test builds
 * one activity at a time with Robolectric, takes the intent a click started, and builds the next
 * screen from it, waiting on server answers through TestServer.await. Before the order form is
 * built, the tests check the cache entries the detail or cart screen left in slots 100, 89 and 40.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.AddressInfo;
import com.torbedex.casedesign.http.model.Cart;
import com.torbedex.casedesign.http.model.Pay;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.UserInfo;

import java.util.ArrayList;

import manager.AccountManager;
import manager.CurrencyManager;
import util.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IntoCheckoutTest {

    /**
     * The Robolectric application, used to load configuration and to save the signed-in user.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // The stub server's store holds the accounts, sessions and addresses that the tests create
        // and look up.
        server = TestServer.get();
        TestServer.loadConfig(app);
        // Drops any user an earlier test saved, so the saveUser call below leaves this test's
        // account as the signed-in one.
        AccountManager.getInstance().clearSession();
        // A new account for each test, so that its cart and addresses start empty.
        JsonObject account = new JsonObject();
        // The lock is held while the last id is read and the new account is added, so code holding
        // the same lock can't add another account with the same id in between.
        synchronized (server.store()) {
            JsonArray accounts = server.store().list("Accounts");
            // The new id is one more than the last account's UserId: with a last UserId of 1005
            // the account becomes 1006, with account and user name buyer1006. The Accounts list
            // must hold at least one entry, or get(size - 1) throws.
            String id = String.valueOf(accounts.get(accounts.size() - 1).getAsJsonObject().get("UserId").getAsInt() + 1);
            account.addProperty("UserId", id);
            account.addProperty("Account", "buyer" + id);
            account.addProperty("Password", "secret");
            account.addProperty("UserName", "buyer" + id);
            accounts.add(account);
        }
        UserInfo user = new UserInfo();
        user.UserId = account.get("UserId").getAsString();
        // The token from openSession and the new id make up the saved user the screens under test
        // see as signed in.
        user.Token = server.store().openSession(account);
        AccountManager.getInstance().saveUser(app, user);
        // Goods G1 on its first SKU with design W4 and that design's image on the stub server,
        // written before any detail screen is built.
        CacheManager.put(10, TempGoodsTrans.Builder.create(CurrencyManager.getInstance().getGoods(app, "G1"))
                .setWorksId("W4").setWorksImage(server.baseUrl() + "img/design_1.png").setSkuIndex(0).setJumpFlag(1).builder(app));
    }

    /**
     * Saves an address through the account manager only; with one saved, buy now goes straight to
     * the order form, and without one, as in the third test, it goes to the address form. nanoTime
     * gives each call its own AddressId.
     */
    private void saveAddress() {
        AddressInfo address = new AddressInfo();
        address.AddressId = "A-" + System.nanoTime();
        address.FirstName = "Ann";
        address.LastName = "";
        address.CountryId = "US";
        address.Area = "CA";
        address.City = "Springfield";
        address.Villages = "";
        address.Address1 = "1 Main St";
        address.Phone = "5550100";
        AccountManager.getInstance().saveAddress(address);
    }

    /**
     * Builds the order form from the intent the earlier screen started and waits until its
     * requestHandle field is null again, which the tests take as the end of its request.
     */
    private static ShopOrderInfoActivity openOrderForm(Intent intent) throws Exception {
        ShopOrderInfoActivity order = Robolectric.buildActivity(ShopOrderInfoActivity.class, intent).setup().get();
        TestServer.await(() -> order.requestHandle == null);
        return order;
    }

    /**
     * Child 0 of the goods layout is the first goods line; a divider view follows each line.
     */
    private static String firstLineName(ShopOrderInfoActivity order) {
        LinearLayout goods = (LinearLayout) order.findViewById(R.id.linearLayout3);
        return ((TextView) goods.getChildAt(0).findViewById(R.id.tvName)).getText().toString();
    }

    /**
     * Reads the text of a TextView on the given screen by id.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyNowHandsTheDesignAloneToTheOrderForm() throws Exception {
        // An address is saved first, so buy now skips the address form.
        saveAddress();
        DesignDescActivity desc = Robolectric.buildActivity(DesignDescActivity.class).setup().get();
        assertEquals("Classic Case", text(desc, R.id.tvGoodsName));
        assertEquals("$9.90", text(desc, R.id.tvMoney));

        desc.findViewById(R.id.tvBuyNow).performClick();
        Intent next = shadowOf(desc).getNextStartedActivity();
        assertEquals(ShopOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        // Buy now leaves payNow in slot 100 and a list of exactly one Pay in slot 89 with the SKU,
        // the design and its image.
        assertEquals("payNow", CacheManager.get(100));
        ArrayList<Pay> payList = (ArrayList<Pay>) CacheManager.get(89);
        assertEquals(1, payList.size());
        assertEquals("S11", payList.get(0).getSkuId());
        assertEquals("W4", payList.get(0).getWorksId());
        assertEquals(server.baseUrl() + "img/design_1.png", payList.get(0).getImgList().get(0));

        ShopOrderInfoActivity order = openOrderForm(next);
        assertEquals(2, ((LinearLayout) order.findViewById(R.id.linearLayout3)).getChildCount()); // the line, a divider
        assertEquals("Classic Case", firstLineName(order));
        assertEquals("1 items", text(order, R.id.tvGoodsCount));
    }

    @Test
    public void aDesignAddedToTheCartShowsThereAndCheckoutHandsOnItsLines() throws Exception {
        saveAddress();
        DesignDescActivity desc = Robolectric.buildActivity(DesignDescActivity.class).setup().get();
        desc.findViewById(R.id.tvAddCart).performClick();
        // Adding to the cart is a server round trip; the cart count reaching 1 marks its end, and
        // as the account is new, 1 means this design alone.
        TestServer.await(() -> AccountManager.getInstance().getCartCount() == 1);

        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.lvCart);
        // The cart list fills after its own request, so the adapter is waited on rather than read
        // at once.
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        // Row 0 is built from the adapter directly rather than read from the list's laid-out
        // children.
        TextView line = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvName);
        assertEquals("Classic Case", line.getText().toString());

        cart.findViewById(R.id.tvCheckOut).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        // Checkout from the cart leaves shopCart in slot 100 and the cart lines themselves in slot
        // 40 instead of a Pay list.
        assertEquals("shopCart", CacheManager.get(100));
        ArrayList<Cart> lines = (ArrayList<Cart>) CacheManager.get(40);
        assertEquals("S11", lines.get(0).SkuId);
        assertEquals("W4", lines.get(0).WorksId); // W1 has the same image
        assertEquals(9.9f, lines.get(0).Price, 0.001f);

        ShopOrderInfoActivity order = openOrderForm(next);
        assertEquals("1 items", text(order, R.id.tvGoodsCount));
        assertEquals("Classic Case", firstLineName(order));
    }

    @Test
    public void theAddressFormRefusesAnEmptyFieldSavesAFullOneAndChangesItForTheOrderForm() throws Exception {
        // No address is saved in this test, so buy now leads to the address form first.
        DesignDescActivity desc = Robolectric.buildActivity(DesignDescActivity.class).setup().get();
        desc.findViewById(R.id.tvBuyNow).performClick();
        Intent next = shadowOf(desc).getNextStartedActivity();
        assertEquals(AddAddressInfoActivity.class.getName(), next.getComponent().getClassName());

        AddAddressInfoActivity form = Robolectric.buildActivity(AddAddressInfoActivity.class, next).setup().get();
        // The form is filled only after its loading indicator is hidden.
        TestServer.await(() -> !form.isLoadingShown());
        // The nanoTime suffix makes the street unique, so the lookup by Address1 below finds this
        // address alone even with addresses left by earlier tests.
        String street = "7 Elm St " + System.nanoTime();
        ((EditText) form.findViewById(R.id.edtName)).setText("Bo");
        ((EditText) form.findViewById(R.id.edtPhone)).setText("5550199");
        ((EditText) form.findViewById(R.id.edtArea)).setText("NY");
        ((EditText) form.findViewById(R.id.edtStreet)).setText(street);
        // City is still empty at this point, so the save is refused with the fill-address toast.
        form.findViewById(R.id.btnTopRightBtn).performClick();
        assertEquals(form.getString(R.string.prompt_fill_address), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtCity)).setText("Albany");
        form.findViewById(R.id.btnTopRightBtn).performClick();
        // A successful save finishes the form and starts the order form.
        TestServer.await(form::isFinishing);
        JsonObject saved = server.store().find("Addresses", "Address1", street);
        // The stored address is tied to the account setUp signed in.
        assertEquals(AccountManager.getInstance().getUser().UserId, saved.get("UserId").getAsString());
        assertEquals("Albany", saved.get("City").getAsString());
        next = shadowOf(form).getNextStartedActivity();
        assertEquals(ShopOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        ShopOrderInfoActivity order = openOrderForm(next);
        assertEquals("Bo", text(order, R.id.tvName));
        // The address line joins area, city and street with no separator: NY, Albany and the
        // street give NYAlbany followed by the street.
        assertEquals("NYAlbany" + street, text(order, R.id.tvContent));

        // Tapping the address changes it (request 32): the form answers 999 and the order form shows the change.
        order.findViewById(R.id.linearLayout1).performClick();
        ShadowActivity.IntentForResult request = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(32, request.requestCode);
        ActivityController<AddAddressInfoActivity> controller = Robolectric.buildActivity(AddAddressInfoActivity.class, request.intent);
        // The calling activity is set before setup, so the form starts as one launched for a
        // result by the order form.
        shadowOf(controller.get()).setCallingActivity(order.getComponentName());
        AddAddressInfoActivity change = controller.setup().get();
        TestServer.await(() -> !change.isLoadingShown());
        ((EditText) change.findViewById(R.id.edtCity)).setText("Troy");
        change.findViewById(R.id.btnTopRightBtn).performClick();
        TestServer.await(change::isFinishing);
        // The form answers 999 once the changed address is saved.
        assertEquals(999, shadowOf(change).getResultCode());
        // The object found earlier now reads Troy, so the change edited the same stored address
        // rather than adding another.
        assertEquals("Troy", saved.get("City").getAsString());
        // receiveResult hands 999 to the order form as if the change form had returned, after
        // which it shows the new city.
        shadowOf(order).receiveResult(request.intent, 999, null);
        assertEquals("NYTroy" + street, text(order, R.id.tvContent));
    }
}
