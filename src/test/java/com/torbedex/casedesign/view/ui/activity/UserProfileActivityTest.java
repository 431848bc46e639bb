/*
 * Robolectric tests of the profile screen that cover paging through the user's works, deleting a
 * work by long press, the cart badge and tapping a work. No test uses the login screen. Each
 * writes its account, works and cart lines straight into the StubServer's store, then saves a
 * UserInfo whose Token is a session opened in that store. Each test uses its own user id to keep
 * its rows apart. open() waits until the first works request has finished, and later steps await
 * changes in the adapter or views.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.BaseConfig;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.UserInfo;

import manager.AccountManager;
import manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

import util.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class UserProfileActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.get();
    }

    /** Signs in a new account (numeric UserId, as registration expects) owning works userId-W1 .. userId-Wn, Wn the newest. */
    private void signIn(String userId, int works) {
        // The account is stored without a Password and is never signed in through the login route
        // here; the session opened below is used instead.
        JsonObject account = new JsonObject();
        account.addProperty("Account", userId);
        account.addProperty("UserId", userId);
        account.addProperty("UserName", userId);
        server.store().list("Accounts").add(account);
        // Works are stored oldest first, from W1 to Wn, and the tests expect the screen to list
        // them newest first.
        for (int i = 1; i <= works; i++) {
            JsonObject work = new JsonObject();
            work.addProperty("WorksId", userId + "-W" + i);
            work.addProperty("UserId", userId);
            work.addProperty("GoodsId", "G1");
            work.addProperty("SkuId", "S12");
            JsonArray source = new JsonArray();
            source.add("img/design_2.png");
            work.add("Source", source);
            server.store().list("UserWorks").add(work);
        }
        UserInfo user = new UserInfo();
        user.UserId = userId;
        user.UserName = userId;
        // Opening the session in the store directly lets the saved user's requests count as signed
        // in without a login request.
        user.Token = server.store().openSession(account);
        AccountManager.getInstance().saveUser(app, user);
    }

    private static UserProfileActivity open() throws InterruptedException {
        UserProfileActivity activity = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        // worksRequest is null again once the first page's answer has been handled, so the
        // returned screen already shows its first page.
        TestServer.await(() -> activity.worksRequest == null);
        return activity;
    }

    /** The grid position of the work at index. */
    private static int position(UserProfileActivity activity, int index) {
        // Header views take whole rows of the grid, so their count times the number of columns is
        // skipped. For example, with one header and three columns, work 0 sits at position 3.
        return index + activity.gridView.getHeaderViewCount() * activity.gridView.getNumColumnsCompatible();
    }

    @Test
    public void worksLoadPageByPageUntilTheLastPage() throws Exception {
        signIn("81001", 25);
        UserProfileActivity activity = open();
        // 25 works fill a first page of 20 that starts with the newest work, W25, so more pages
        // remain.
        assertEquals(20, activity.worksAdapter.getCount());
        assertEquals("81001-W25", activity.worksAdapter.getData(0).WorksId);
        assertFalse(activity.isLastPage);

        // Scrolling to the end asks for page 2, the last.
        activity.gridView.setSelection(activity.gridView.getCount() - 1);
        // Idling lets the scroll reach the list's end-of-list handling, which asks for page 2.
        // That page holds the last 5 works, so the count reaches 20 + 5 = 25.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.await(() -> activity.worksAdapter.getCount() == 25);
        assertEquals("81001-W1", activity.worksAdapter.getData(24).WorksId);
        assertEquals(2, activity.currentPage);
        assertTrue(activity.isLastPage);
        assertEquals("My designs (25)", activity.workCountView.getText().toString());

        // On the last page, a further end-of-list event sends nothing and worksRequest stays null.
        new ProfileLoadMoreListener(activity).onLastItemVisible();
        assertNull(activity.worksRequest);
    }

    @Test
    public void longPressAndConfirmDeletesTheWork() throws Exception {
        signIn("81002", 2);
        UserProfileActivity activity = open();
        // Index 0 is the newest work, 81002-W2, and the confirmed dialog deletes it.
        activity.gridView.getOnItemLongClickListener().onItemLongClick(activity.gridView, null, position(activity, 0), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        TestServer.await(() -> activity.worksAdapter.getCount() == 1);
        assertEquals("81002-W1", activity.worksAdapter.getData(0).WorksId);
        // The work is also gone from the server's store, not only from the adapter.
        assertNull(server.store().find("UserWorks", "WorksId", "81002-W2"));
        assertEquals("My designs (1)", activity.workCountView.getText().toString());
    }

    @Test
    public void cartBadgeShowsTheSumOfTheQuantities() throws Exception {
        signIn("81003", 0);
        // Two lines for this user, with Num 2 and Num 3, so the badge must show their sum (5)
        // rather than the number of lines (2).
        for (int num = 2; num <= 3; num++) {
            JsonObject line = new JsonObject();
            line.addProperty("CartId", "81003-C" + num);
            line.addProperty("UserId", "81003");
            line.addProperty("GoodsId", "G1");
            line.addProperty("SkuId", "S11");
            line.addProperty("Num", num);
            server.store().list("Carts").add(line);
        }
        UserProfileActivity activity = open();
        TestServer.await(() -> activity.cartCountView.getText().toString().equals("5"));
        assertEquals(View.VISIBLE, activity.cartCountView.getVisibility());
    }

    @Test
    public void tapOnAWorkCachesItAndOpensItsDetail() throws Exception {
        JsonObject config = new JsonObject();
        // The server's Goods list becomes the app's config, so SKU S12 of goods G1 can be found
        // when the work is tapped.
        config.add("GoodsList", server.store().list("Goods"));
        ConfigManager.getInstance().saveConfig(app, new Gson().fromJson(config, BaseConfig.class));
        signIn("81004", 1);
        // Clears cache slot 10 so the assertions read what the tap put there, not what an earlier
        // test left.
        CacheManager.put(10, null);
        UserProfileActivity activity = open();
        activity.gridView.performItemClick(null, position(activity, 0), 0);

        TempGoodsTrans trans = (TempGoodsTrans) CacheManager.get(10);
        assertEquals("S12", trans.getSku().SkuId);
        assertEquals(activity.worksAdapter.getData(0).Source.get(0), trans.getWorksImage());
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(DesignDescActivity.class.getName(), next.intent.getComponent().getClassName());
        // The detail screen opens for a result with request code 10, and clickedIndex keeps 0, the
        // index of the tapped work.
        assertEquals(10, next.requestCode);
        assertEquals(0, activity.clickedIndex);
    }
}
