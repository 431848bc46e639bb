package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.loopj.android.http.GsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.AddressInfo;
import com.torbedex.casedesign.http.model.BaseConfig;
import com.torbedex.casedesign.http.model.Cart;
import com.torbedex.casedesign.http.model.Pay;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.UserInfo;
import com.torbedex.casedesign.http.model.response.IConfigRes;

import java.util.ArrayList;

import api.ApiUrls;
import manager.AccountManager;
import manager.ConfigManager;
import manager.CurrencyManager;
import manager.HttpManager;
import util.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class IntoCheckoutTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private BaseConfig config;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
        HttpManager.getInstance().getClient().post(app, ApiUrls.CONFIG, new RequestParams(), new GsonHttpResponseHandler(IConfigRes.class) {
            @Override
            public void onActionMsg(String url, int code, Object model, String message) {
                config = ((IConfigRes) model).Value;
            }
        });
        TestServer.await(() -> config != null);
        ConfigManager.getInstance().saveConfig(app, config);
        AccountManager.getInstance().clearSession();
        // A new account for each test, so that its cart and addresses start empty.
        JsonObject account = new JsonObject();
        String id = String.valueOf(System.nanoTime() % 1000000000);
        account.addProperty("UserId", id);
        synchronized (server.store()) {
            server.store().list("Accounts").add(account);
        }
        UserInfo user = new UserInfo();
        user.UserId = id;
        user.Token = server.store().openSession(account);
        AccountManager.getInstance().saveUser(app, user);
        CacheManager.put(10, TempGoodsTrans.Builder.create(CurrencyManager.getInstance().getGoods(app, "G1"))
                .setWorksImage(server.baseUrl() + "img/design_1.png").setSkuIndex(0).setJumpFlag(1).builder(app));
    }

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

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void buyNowHandsTheDesignAloneToTheOrderForm() {
        saveAddress();
        DesignDescActivity desc = Robolectric.buildActivity(DesignDescActivity.class).setup().get();
        assertEquals("Classic Case", text(desc, R.id.tvGoodsName));
        assertEquals("$9.90", text(desc, R.id.tvMoney));

        desc.findViewById(R.id.tvBuyNow).performClick();
        Intent next = shadowOf(desc).getNextStartedActivity();
        assertEquals(ShopOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("payNow", CacheManager.get(100));
        ArrayList<Pay> payList = (ArrayList<Pay>) CacheManager.get(89);
        assertEquals(1, payList.size());
        assertEquals("S11", payList.get(0).getSkuId());
        assertEquals(server.baseUrl() + "img/design_1.png", payList.get(0).getImgList().get(0));
    }

    @Test
    public void aDesignAddedToTheCartShowsThereAndCheckoutHandsOnItsLines() throws Exception {
        saveAddress();
        DesignDescActivity desc = Robolectric.buildActivity(DesignDescActivity.class).setup().get();
        desc.findViewById(R.id.tvAddCart).performClick();
        TestServer.await(() -> AccountManager.getInstance().getCartCount() == 1);

        ShopCartActivity cart = Robolectric.buildActivity(ShopCartActivity.class).setup().get();
        ListView list = (ListView) cart.findViewById(R.id.lvCart);
        TestServer.await(() -> list.getAdapter().getCount() == 1);
        TextView line = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tvName);
        assertEquals("Classic Case", line.getText().toString());

        cart.findViewById(R.id.tvCheckOut).performClick();
        Intent next = shadowOf(cart).getNextStartedActivity();
        assertEquals(ShopOrderInfoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("shopCart", CacheManager.get(100));
        ArrayList<Cart> lines = (ArrayList<Cart>) CacheManager.get(40);
        assertEquals("S11", lines.get(0).SkuId);
        assertEquals(9.9f, lines.get(0).Price, 0.001f);
    }

    @Test
    public void theAddressFormRefusesAnEmptyFieldAndSavesAFullOne() throws Exception {
        DesignDescActivity desc = Robolectric.buildActivity(DesignDescActivity.class).setup().get();
        desc.findViewById(R.id.tvBuyNow).performClick();
        Intent next = shadowOf(desc).getNextStartedActivity();
        assertEquals(AddAddressInfoActivity.class.getName(), next.getComponent().getClassName());

        AddAddressInfoActivity form = Robolectric.buildActivity(AddAddressInfoActivity.class, next).setup().get();
        TestServer.await(() -> !form.isLoadingShown());
        String street = "7 Elm St " + System.nanoTime();
        ((EditText) form.findViewById(R.id.edtName)).setText("Bo");
        ((EditText) form.findViewById(R.id.edtPhone)).setText("5550199");
        ((EditText) form.findViewById(R.id.edtArea)).setText("NY");
        ((EditText) form.findViewById(R.id.edtStreet)).setText(street);
        form.findViewById(R.id.btnTopRightBtn).performClick();
        assertEquals(form.getString(R.string.prompt_fill_address), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edtCity)).setText("Albany");
        form.findViewById(R.id.btnTopRightBtn).performClick();
        TestServer.await(form::isFinishing);
        JsonObject saved = server.store().find("Addresses", "Address1", street);
        assertEquals(AccountManager.getInstance().getUser().UserId, saved.get("UserId").getAsString());
        assertEquals("Albany", saved.get("City").getAsString());
        next = shadowOf(form).getNextStartedActivity();
        assertEquals(ShopOrderInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
