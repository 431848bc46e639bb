/*
 * Pages through the signed-in user's orders in a pull-to-refresh list. Every fetch goes through
 * loadOrders. While orderRequest is set, further calls are dropped, so only one list request is
 * ever out. The refresh, pull, last-item and item-click listeners all take this activity and work
 * through its paging fields and completeRefresh. To close an order, showDeleteDialog asks for
 * confirmation and deleteOrder then posts the close request for selectedOrder.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.request.IOrderCloseReq;
import com.torbedex.casedesign.http.model.request.IOrderListReq;
import com.torbedex.casedesign.http.model.response.BaseResponse;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.torbedex.casedesign.view.widget.pulltorefresh.PTRefreshListView;

import java.text.DateFormat;
import java.util.Date;

import adapter.OrderListAdapter;
import api.ApiUrls;
import base.BaseActivity;
import manager.AccountManager;

/**
 * The signed-in user's orders, a page at a time: pull down to reload, reach the end for the next
 * page. A row opens its order; its buttons pay, close, show the order or its delivery.
 */
public class ShopOrdersListActivity extends BaseActivity {

    PTRefreshListView refreshView;
    OrderListAdapter orderAdapter;
    /** The last page received. */
    IOrderListRes.IOrderListMode orderData;
    /** The list request in flight; null when none is. */
    RequestHandle orderRequest;
    int currentPage;
    /**
     * completeRefresh passes the negation of this flag to the footer as "more pages follow".
     */
    boolean isLastPage;
    /**
     * Milliseconds since the epoch, as Date expects. A value of 0 means no refresh yet, and
     * completeRefresh then leaves refreshLabel as it is.
     */
    long refreshTime;
    /** The pull header's label: when the list was last refreshed. */
    CharSequence refreshLabel = "";
    /** The order whose close button was tapped. */
    IOrderListRes.Order selectedOrder;

    /**
     * One listener serves both the back button and the buttons inside each row, because the
     * adapter is given it too.
     */
    private final View.OnClickListener clickListener = new OrderListClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.order_list_title);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        refreshView = (PTRefreshListView) findViewById(R.id.lvOrders);
        // The header row takes position 0, which OrderListItemClickListener counts.
        View header = new View(this);
        // The header is a blank spacer 8 dp tall: 8 times the display density, rounded, so 24 px
        // at density 3.0.
        header.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                Math.round(8 * getResources().getDisplayMetrics().density)));
        // The null data and the false flag make the spacer row unselectable.
        refreshView.getRefreshableView().addHeaderView(header, null, false);
        orderAdapter = new OrderListAdapter(this, clickListener);
        refreshView.setAdapter(orderAdapter);
        refreshView.setOnItemClickListener(new OrderListItemClickListener(this));
        refreshView.setOnRefreshListener(new OrdersRefreshRequestListener(this));
        refreshView.setOnPullEventListener(new OrdersPullDownRefreshListener(this));
        refreshView.setOnLastItemVisibleListener(new OrdersLoadNextPageListener(this));
    }

    @Override
    protected void loadData() {
        // The first load asks for page 1 and shows the loading dialog.
        loadOrders(1, true);
    }

    /** Asks for one page of orders, unless a list request is already in flight. */
    void loadOrders(int page, boolean showLoading) {
        // A call made while a request is in flight is dropped, not queued. A pull or a scroll to
        // the end during another load therefore sends nothing.
        if (orderRequest == null) {
            if (showLoading) {
                showLoading(R.string.please_wait, true);
            }
            // The page number goes both into the request and into the handler, so the reply can
            // tell which page it carries.
            orderRequest = AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ORDER_LIST,
                    new IOrderListReq(page), new OrderListHandler(this, IOrderListRes.class, page));
        }
    }

    /** Ends the pull, and shows in the footer whether more pages follow. */
    void completeRefresh() {
        // The pull indicator is stopped first, even if no page data has arrived.
        refreshView.completeRefresh();
        if (refreshTime > 0) {
            // The label uses the default locale's short date and time format for refreshTime.
            refreshLabel = getString(R.string.pull_last_refresh,
                    DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(new Date(refreshTime)));
        }
        // Until a reply with a PageModel has arrived, the footer is left untouched.
        if (orderData != null && orderData.PageModel != null) {
            // The footer gets the row count and the server's PageSize. For example, 10 rows with a
            // PageSize of 10 and isLastPage false tell it a full page with more to come.
            refreshView.updateFooter(!isLastPage, orderAdapter.getCount(), orderData.PageModel.PageSize);
        }
    }

    void showDeleteDialog() {
        new AlertDialog.Builder(this).setMessage(R.string.prompt_pay_close)
                .setPositiveButton(R.string.confirm, new OrdersDeleteConfirmListener(this))
                .setNegativeButton(R.string.cancel, new OrdersDialogNoopListener(this)).show();
    }

    /** Closes the selected order; CancelOrderHandler marks its row closed. */
    void deleteOrder() {
        // With no order selected, a confirm does nothing.
        if (selectedOrder != null) {
            showLoading(R.string.please_wait, false);
            // The close request is keyed by the order's Primary.PrimaryId.
            AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ORDER_CLOSE,
                    new IOrderCloseReq(selectedOrder.Primary.PrimaryId), new CancelOrderHandler(this, BaseResponse.class));
        }
    }

    /** An order screen answers 999 when its order changed (closed or paid): the list reloads. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any child screen that returns 999 reloads page 1, and
        // this reload is dropped if a list request is already in flight.
        if (resultCode == 999) {
            loadOrders(1, true);
        }
    }

    @Override
    protected void onGlobalEvent(String eventName, Object para) {
        // A sign-out event closes this screen. Other events are ignored.
        if (eventName.equals("global_account_exit")) {
            onBackPressed();
        }
    }
}
