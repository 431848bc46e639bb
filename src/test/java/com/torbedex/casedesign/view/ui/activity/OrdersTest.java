/*
 * Checks the order list and order detail screens against the stub server's stored Orders, signed
 * in on the demo account. The list loads orders page by page, and rowOf loads further pages
 * through OrdersLoadNextPageListener until an order id appears. Tests follow an order from its row
 * to the unpaid, paid, finish or logistics screen, with cache slots 41, 43 and 52 and result code
 * 999 carrying state between screens, and compare screen fields with the order the server store
 * holds.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import api.ApiUrls;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.UserInfo;
import com.torbedex.casedesign.http.model.response.IOrderListRes;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import manager.AccountManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

import stubserver.OrdersApi;
import stubserver.StubServer;
import util.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        server = TestServer.get();
        UserInfo user = new UserInfo();
        user.UserId = "1001";
        user.Token = server.store().openSession(server.store().find("Accounts", "Account", "demo"));
        AccountManager.getInstance().saveUser(app, user);
    }

    private ShopOrdersListActivity openList() throws Exception {
        ShopOrdersListActivity list = Robolectric.buildActivity(ShopOrdersListActivity.class).setup().get();
        // orderData set and the loading dialog hidden mark the first page as loaded.
        TestServer.await(() -> list.orderData != null && !list.isLoadingShown());
        return list;
    }

    /** The row of an order, loading further pages until it is there. */
    private int rowOf(ShopOrdersListActivity list, String id) throws Exception {
        // If the id isn't among the loaded rows, the list must still have pages, or assertFalse
        // fails the test instead of looping forever.
        while (true) {
            for (int i = 0; i < list.orderAdapter.getCount(); i++) {
                if (list.orderAdapter.getOrder(i).Primary.PrimaryId.equals(id)) {
                    return i;
                }
            }
            assertFalse(list.isLastPage);
            int page = list.currentPage;
            // The listener is called directly rather than by scrolling, then the wait runs until
            // currentPage has moved past the page read before the call.
            new OrdersLoadNextPageListener(list).onLastItemVisible();
            TestServer.await(() -> list.currentPage > page);
        }
    }

    private void clickInRow(ShopOrdersListActivity list, int row, int id) {
        // Builds the row view from the adapter and clicks its child with the given id.
        list.orderAdapter.getView(row, null, list.refreshView.getRefreshableView()).findViewById(id).performClick();
    }

    private ShopOrderInfoNotPayActivity openUnpaid(String id) throws Exception {
        ShopOrdersListActivity list = openList();
        // The list counts one position ahead of the adapter, so adapter row r is clicked at
        // position r + 1.
        list.refreshView.getRefreshableView().performItemClick(null, rowOf(list, id) + 1, 0);
        Intent next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShopOrderInfoNotPayActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(ShopOrderInfoNotPayActivity.class, next).setup().get();
    }

    /**
     * Scans the stored orders for the Primary whose PrimaryId matches; null when none does.
     */
    private JsonObject primaryOnServer(String id) {
        for (JsonElement order : server.store().list("Orders")) {
            JsonObject primary = order.getAsJsonObject().getAsJsonObject("Primary");
            if (primary.get("PrimaryId").getAsString().equals(id)) {
                return primary;
            }
        }
        return null;
    }

    /**
     * Reads a TextView held in a named field of the screen, for views whose ids repeat inside the
     * goods lines.
     */
    private static String field(Object screen, String name) {
        return ReflectionHelpers.<TextView>getField(screen, name).getText().toString();
    }

    @Test
    public void listOpensAnUnpaidOrderOnTheUnpaidScreenAndAPaidOneOnThePaidScreen() throws Exception {
        assertEquals("O1008", openUnpaid("O1008").orderData.Primary.PrimaryId);

        ShopOrdersListActivity list = openList();
        list.refreshView.getRefreshableView().performItemClick(null, rowOf(list, "O1003") + 1, 0);
        assertEquals(ShopOrderInfoPaidActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // A paid order hands its id to the paid screen through cache slot 43.
        assertEquals("O1003", CacheManager.get(43));
    }

    @Test
    public void closingAnOrderFromItsRowClosesItOnTheServerAndInTheRow() throws Exception {
        ShopOrdersListActivity list = openList();
        int row = rowOf(list, "O1007");
        clickInRow(list, row, R.id.iv_order_delete);
        // Confirms closing with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        IOrderListRes.Order order = list.orderAdapter.getOrder(row);
        // The wait covers both the row's order reaching status 7 and the loading dialog hiding;
        // the tip and the stored status are then checked.
        TestServer.await(() -> order.Primary.Status == 7 && !list.isLoadingShown());
        assertEquals(app.getString(R.string.close), order.Primary.Tip);
        assertEquals(7, primaryOnServer("O1007").get("Status").getAsInt());
    }

    @Test
    public void unpaidOrderBackFromThePayPageShowsThePayFailedDialog() throws Exception {
        ShopOrderInfoNotPayActivity notPay = openUnpaid("O1008");
        notPay.findViewById(R.id.tvCheckOut).performClick();
        // The pay button opens the pay mode dialog after a request, so the test waits until it
        // shows.
        TestServer.await(() -> notPay.payModeDialog != null && notPay.payModeDialog.isShowing());
        notPay.payModeDialog.findViewById(R.id.tvOk).performClick();
        Intent[] web = new Intent[1];
        TestServer.await(() -> (web[0] = shadowOf(notPay).getNextStartedActivity()) != null);
        // The pay page address is payUrl with the order id as primaryId; it is then fetched from
        // the stub server to check it names the order.
        assertEquals(ApiUrls.payUrl + "?primaryId=O1008", web[0].getStringExtra("TargetUrl"));
        try (InputStream page = new URL(web[0].getStringExtra("TargetUrl")).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("Order O1008"));
        }

        WebViewActivity webView = Robolectric.buildActivity(WebViewActivity.class, web[0]).setup().get();
        // Backing out of the web page answers 999, which reaches the unpaid screen through
        // receiveResult.
        webView.onBackPressed();
        assertEquals(999, shadowOf(webView).getResultCode());
        shadowOf(notPay).receiveResult(web[0], 999, null);
        // The loading indicator is an AlertDialog too: wait for the one that follows it.
        TestServer.await(() -> !notPay.isLoadingShown() && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(app.getString(R.string.prompt_pay_faild),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The order still has status 1 after the pay-failed dialog.
        assertEquals(1, notPay.orderData.Primary.Status);
    }

    @Test
    public void orderThatATestMarkedPaidOpensTheFinishScreen() throws Exception {
        ShopOrderInfoNotPayActivity notPay = openUnpaid("O1004");
        // The stored order is changed before the result arrives, so the screen's check after 999
        // finds it paid.
        OrdersApi.markPaidForTest(server.store(), "O1004");
        // onActivityResult is called directly with request code 51 and result 999.
        notPay.onActivityResult(51, 999, null);
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(notPay).getNextStartedActivity()) != null);
        assertEquals(OrderPaymentFinishActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(2, notPay.orderData.Primary.Status);
        // The finish screen is handed the same orderData object through cache slot 41.
        assertEquals(notPay.orderData, CacheManager.get(41));
    }

    @Test
    public void paidScreenShowsGoodsAsPayMoneyLessPostagePlusReduction() throws Exception {
        CacheManager.put(43, "O1006");
        ShopOrderInfoPaidActivity paid = Robolectric.buildActivity(ShopOrderInfoPaidActivity.class).setup().get();
        TestServer.await(() -> paid.orderDetail != null);
        // PayMoney 29.80, postage 5.00, reduction 10.00. The goods lines hold views of the same
        // ids, so the screen's own views are read.
        assertTrue(field(paid, "moneyView").endsWith("34.80"));
        assertTrue(field(paid, "orderShipView").endsWith("5.00"));
        assertTrue(field(paid, "couponView").endsWith("-10.00"));
        assertTrue(field(paid, "amountView").endsWith("29.80"));
        // The no-logistics view shows for this order.
        assertEquals(View.VISIBLE, paid.findViewById(R.id.tvNoLogistics).getVisibility());
    }

    @Test
    public void shippedOrderShowsItsDeliveryTrace() throws Exception {
        ShopOrdersListActivity list = openList();
        clickInRow(list, rowOf(list, "O1005"), R.id.tv_check_logistics);
        Intent next = shadowOf(list).getNextStartedActivity();
        OrderLogisticsActivity logistics = Robolectric.buildActivity(OrderLogisticsActivity.class, next).setup().get();
        // traceAdapter is set once the trace has loaded.
        TestServer.await(() -> logistics.traceAdapter != null);
        assertEquals("Parcel Post", logistics.logNameView.getText().toString());
        assertEquals(3, logistics.traceAdapter.getCount());
        View step = logistics.traceAdapter.getView(0, null, logistics.traceListView);
        assertEquals("Arrived at the local delivery office", ((TextView) step.findViewById(R.id.tvTraceContext)).getText().toString());
        assertEquals(2, logistics.goodsAdapter.getCount());
        // Two goods show at first; loadMoreView brings the third.
        logistics.loadMoreView.performClick();
        assertEquals(3, logistics.goodsAdapter.getCount());

        // Without a cached order the screen still opens, with no goods.
        CacheManager.put(52, null);
        OrderLogisticsActivity empty = Robolectric.buildActivity(OrderLogisticsActivity.class).setup().get();
        // With no cached order the goods count reads 0 items.
        assertEquals("0 items", ((TextView) empty.findViewById(R.id.tv_goods_count)).getText().toString());

        CacheManager.put(43, "O1005");
        ShopOrderInfoPaidActivity paid = Robolectric.buildActivity(ShopOrderInfoPaidActivity.class).setup().get();
        TestServer.await(() -> paid.orderDetail != null);
        // The paid screen shows the latest trace step and its time on two lines.
        assertEquals("Arrived at the local delivery office\n2015-06-07 09:10:00", 
                ((TextView) paid.findViewById(R.id.tv_logistics_content)).getText().toString());
    }
}
