/*
 * Checks the mall screen against the stub server: the first page of the hot-sale grid, paging at
 * its end, a failed page request, the type filter and price order, opening a design, and a
 * subject's paged designs. Screens are built by Robolectric, and the tests wait until the request
 * field they watch (hotSaleRequest, specialHandler, designRequest) is null again. failOnce points
 * one ApiUrls address at an unreachable one for a single page request and puts the old value back
 * in finally, so later requests in the test reach the server again.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.AbsListView;


import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.WorksUserExt;


import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import api.ApiUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import util.CacheManager;

@RunWith(RobolectricTestRunner.class)
public class MallActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void loadConfig() throws Exception {
        // Both run before any screen is built, so each mall screen opens with the configuration
        // already loaded.
        TestServer.get();
        TestServer.loadConfig(app);
    }

    private MallActivity openMall() throws InterruptedException {
        return openMall(null);
    }

    /**
     * A null intent builds the mall as if opened with no extras; the wait covers its first grid
     * request.
     */
    private MallActivity openMall(Intent intent) throws InterruptedException {
        MallActivity mall = Robolectric.buildActivity(MallActivity.class, intent).setup().get();
        TestServer.await(() -> mall.hotSaleRequest == null);
        return mall;
    }

    /** Shows the grid's last row, which asks for the next page. */
    private static void scrollToEnd(AbsListView grid) {
        // Selecting the last item, relaying out and draining the main looper lets the grid report
        // its last row as shown.
        grid.setSelection(grid.getAdapter().getCount() - 1);
        grid.requestLayout();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Asks for the next page while the named address of ApiUrls leads nowhere, as with no network. */
    private static void failOnce(String url, Runnable loadMore, BooleanSupplier done) throws Exception {
        // getField finds only public fields and set with a null target works only on a static one,
        // so url must name a public static non-final field of ApiUrls.
        Field field = ApiUrls.class.getField(url);
        Object old = field.get(null);
        field.set(null, TestServer.unreachable());
        try {
            loadMore.run();
            // The wait sits inside try, so the old address is restored even if the request or the
            // wait throws.
            TestServer.await(done);
        } finally {
            field.set(null, old);
        }
    }

    @Test
    public void homeOpensTheMallOnItsFirstPageAndTheEndOfTheGridAppendsTheNext() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvMall).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MallActivity.class.getName(), intent.getComponent().getClassName());

        MallActivity mall = openMall(intent);
        // The first page holds 20 designs and gridHasMore shows another page exists.
        assertEquals(20, mall.gridAdapter.getCount());
        assertEquals("W1", mall.gridAdapter.getData(0).WorksId);
        assertTrue(mall.gridHasMore);
        failOnce("MALL_HOT_SALE", new MallGridLastItemListener(mall)::onLastItemVisible, () -> mall.hotSaleRequest == null);
        assertEquals(1, mall.page); // given back, so the end of the grid asks for page 2 again

        scrollToEnd(mall.gridView.getRefreshableView());
        // The second page adds 5 designs after the first page's, 25 in all, and is the last.
        TestServer.await(() -> mall.gridAdapter.getCount() == 25);
        assertEquals(2, mall.page);
        assertEquals("W1", mall.gridAdapter.getData(0).WorksId);
        assertFalse(mall.gridHasMore);
    }

    @Test
    public void typeFilterAndPriceOrderChangeTheGridAndADesignOpensItsDetail() throws Exception {
        MallActivity mall = openMall();

        // The open list dims the screen until an item is chosen. Position 2: the second goods
        // type (TabsId 2), after "all designs".
        mall.typeDropDown.performClick();
        assertEquals(0.7f, mall.getWindow().getAttributes().alpha, 0.001f);
        // Position and id are both 2.
        mall.typeDropDown.getListView().performItemClick(null, 2, 2);
        assertEquals(1f, mall.getWindow().getAttributes().alpha, 0.001f);
        TestServer.await(() -> mall.hotSaleRequest == null);
        assertEquals("Slim and tough", mall.typeDropDown.getTextView().getText().toString());
        // Type 2 leaves 15 designs, none of them goods G1.
        assertEquals(15, mall.gridAdapter.getCount());
        for (int i = 0; i < 15; i++) {
            assertFalse(mall.gridAdapter.getData(i).GoodsId.equals("G1"));
        }

        // Position 3: price high to low.
        mall.orderDropDown.getListView().performItemClick(null, 3, 3);
        TestServer.await(() -> mall.hotSaleRequest == null);
        assertEquals(mall.getString(R.string.priced_high_to_low), mall.orderDropDown.getTextView().getText().toString());
        assertEquals(15, mall.gridAdapter.getCount());
        // Sorted high to low, the first design costs 15.0 and no price is higher than the one
        // before it.
        assertEquals(15.0f, mall.gridAdapter.getData(0).sku.Price, 0.001f);
        for (int i = 1; i < 15; i++) {
            assertTrue(mall.gridAdapter.getData(i - 1).sku.Price >= mall.gridAdapter.getData(i).sku.Price);
        }

        WorksUserExt first = mall.gridAdapter.getData(0);
        // A tap on a design starts the detail screen with request code 10 and writes the transfer
        // object into cache slot 10, the slot IntoCheckoutTest fills by hand.
        mall.gridView.getRefreshableView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult next = shadowOf(mall).getNextStartedActivityForResult();
        assertEquals(DesignDescActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(10, next.requestCode);
        TempGoodsTrans trans = (TempGoodsTrans) CacheManager.get(10);
        assertEquals(first.GoodsId, trans.getGoods().GoodsId);
        assertEquals(first.SkuId, trans.getSku().SkuId);
        assertEquals(first.Source.get(0), trans.getWorksImage());
        // sourceType is a static field of DesignDescActivity, set to MALL before that screen
        // opens.
        assertEquals(DesignDescActivity.SourceType.MALL, DesignDescActivity.sourceType);
    }

    @Test
    public void aSubjectOpensItsDesignsPaged() throws Exception {
        MallActivity mall = openMall();
        // The tab tv_4 loads the subject list and shows it in place of the hot-sale layout.
        mall.findViewById(R.id.tv_4).performClick();
        TestServer.await(() -> mall.specialHandler == null);
        assertEquals(3, mall.listAdapter.getCount());
        assertTrue(mall.listView.isShown());
        assertFalse(mall.hotSaleLayout.isShown());

        mall.listView.getRefreshableView().performItemClick(null, 0, 0);
        Intent intent = shadowOf(mall).getNextStartedActivity();
        assertEquals(SubjectActivity.class.getName(), intent.getComponent().getClassName());

        SubjectActivity subject = Robolectric.buildActivity(SubjectActivity.class, intent).setup().get();
        TestServer.await(() -> subject.designRequest == null);
        // The subject screen takes SB1 from the intent of the first subject row.
        assertEquals("SB1", subject.subjectId);
        assertEquals(20, subject.designAdapter.getCount());
        assertFalse(subject.isLastPage);
        // As with the mall grid, the failed page leaves page at 1, so scrolling to the end asks
        // for page 2 again.
        failOnce("MALL_SUBJECT", new SubjectLoadMoreListener(subject)::onLastItemVisible, () -> subject.designRequest == null);
        assertEquals(1, subject.page);

        scrollToEnd(subject.refreshView.getRefreshableView());
        // The second page adds 2 designs, 22 in all, and isLastPage turns true.
        TestServer.await(() -> subject.designAdapter.getCount() == 22);
        assertTrue(subject.isLastPage);
    }
}
