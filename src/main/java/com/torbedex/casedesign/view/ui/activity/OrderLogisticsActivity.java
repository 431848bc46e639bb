/*
 * Shows logistics for one order taken from CacheManager key 52: up to two of its goods with a
 * footer offering the rest, a goods count, a trace list and a request to the logistics check
 * endpoint. initViews reads the order and sets orderId, and loadData then sends orderId, so the
 * call order in onCreate matters. The two line builders share one SpannableStringBuilder, so each
 * call replaces the content returned by the previous call.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import adapter.LogisticsOrderAdapter;
import adapter.LogisticsTraceAdapter;
import api.ApiUrls;
import base.BaseActivity;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.request.ILogisticsCheckReq;
import com.torbedex.casedesign.http.model.response.ILogisticsCheckRes;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.torbedex.casedesign.view.widget.inner.LogisticsOrderListView;
import com.torbedex.casedesign.view.widget.inner.LogisticsTraceListView;
import com.loopj.android.http.RequestHandle;
import manager.HttpManager;
import util.CacheManager;

public class OrderLogisticsActivity extends BaseActivity {

	TextView logNameView;
	ImageView companyIcon;
	TextView logContentView;
	TextView loadMoreView;
	TextView packUpView;

	LogisticsOrderAdapter goodsAdapter;

	private TextView titleView;

	private LogisticsOrderListView orderListView;

	private TextView goodsCountView;

	private ImageView backButton;

	// 订单号
	public String orderId;
	
	LogisticsTraceAdapter traceAdapter;
	
	LogisticsTraceListView traceListView;
	
	IOrderListRes.Order order;
	
	/**
	 * Non-null while the logistics request is pending.
	 */
	RequestHandle checkRequest;

	private ForegroundColorSpan highlightSpan;

	/**
	 * Reused by both line builders; each returns this same instance.
	 */
	private SpannableStringBuilder spanText = new SpannableStringBuilder();

	private View.OnClickListener clickListener = new LogisticsClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_logistics);
		initViews();
		loadData();
	}

	@Override
	protected void initViews() {

		titleView = (TextView) findViewById(R.id.tvTopTitle);
		titleView.setText(R.string.examine_Logistics);

		logNameView = (TextView) findViewById(R.id.ivlogName);
		logContentView = (TextView) findViewById(R.id.ivlogContent);
		backButton = (ImageView) findViewById(R.id.ivTopLeftImg);
		companyIcon = (ImageView) findViewById(R.id.ivCompanyIcon);

		backButton.setOnClickListener(clickListener);

		// The order is read from the cache only when none is set; a cached object of another type
		// leaves order and orderId unset.
		if (order == null) {
			Object obj = CacheManager.get(52);

			if (obj != null && obj instanceof IOrderListRes.Order) {
				order = (IOrderListRes.Order) obj;
				orderId= order.Primary.PrimaryId;
			}
		}

		// ----- 物流 ------

		View footView = getLayoutInflater().inflate(R.layout.item_logistics_footview, null);
		loadMoreView = (TextView) footView.findViewById(R.id.load);
		packUpView = (TextView) footView.findViewById(R.id.tv_pack_up);
		loadMoreView.setVisibility(View.VISIBLE);
		packUpView.setVisibility(View.INVISIBLE);
		// White foreground color applied to the built lines.
		highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.white));

		// Counts the goods beyond the two shown; 5 goods give 3, while 1 or 2 give -1 or 0, and
		// the footer is then removed.
		int leftCount = 0;
		if (order!=null && order.Detailed!=null && order.Detailed.size()>0) {
			leftCount = order.Detailed.size() - 2;
		}

		orderListView = (LogisticsOrderListView) findViewById(R.id.ls_log_order);
		// The footer is added first and removed below when nothing is hidden.
		orderListView.addFooterView(footView);

		if (leftCount > 0) {
			loadMoreView.setVisibility(View.VISIBLE);
			// leftCount is formatted into logistics_loadmore as a string.
			loadMoreView.setText(buildPlainLine(R.string.logistics_loadmore, leftCount + ""));

		} else {
			orderListView.removeFooterView(footView);
		}
		loadMoreView.setOnClickListener(clickListener);
		packUpView.setOnClickListener(clickListener);

		traceListView = (LogisticsTraceListView) findViewById(R.id.ls_log_trace);

		// ----- 商品 ------
		goodsCountView = (TextView) findViewById(R.id.tv_goods_count);


		
        // A single item is shown alone, and two or more are cut to the first two through the
        // display count. With no order or no goods, goodsAdapter stays null and the list gets no
        // adapter.
        if (order!=null && order.Detailed!=null && order.Detailed.size()>0 ) {
            if (order.Detailed.size() < 2) {
               
                goodsAdapter = new LogisticsOrderAdapter(this);
                goodsAdapter.setData(order.Detailed, order.Detailed.size());
                
            } else {
                goodsAdapter = new LogisticsOrderAdapter(this);
                goodsAdapter.setData(order.Detailed, 2);
            }
        } 
        orderListView.setAdapter(goodsAdapter);

		// Counts all goods, not only the shown ones, and shows 0 when there is no order or no
		// goods list.
		goodsCountView.setText(getString(R.string.goods_count, order == null || order.Detailed == null ? 0 : order.Detailed.size()));
	}

	@Override
	protected void loadData() {
		
        loadLogistics(true);
	}

	@Override
	protected void onGlobalEvent(String key, Object obj) {
	}

	/**
	 * Formats resource idx with value, appends a newline and colors only the formatted text, not
	 * the newline.
	 */
	private SpannableStringBuilder buildHighlightLine(int idx, String value) {

		spanText.clear();
		String line = getString(idx, value);
		spanText.append(line).append("\n");
		spanText.setSpan(highlightSpan, 0, line.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return spanText;
	}

	/**
	 * Same as buildHighlightLine, but without the trailing newline.
	 */
	private SpannableStringBuilder buildPlainLine(int idx, String value) {

		spanText.clear();
		String line = getString(idx, value);
		spanText.append(line);
		spanText.setSpan(highlightSpan, 0, line.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

		return spanText;
	}

	/**
	 * Sends one check request for orderId; later calls while checkRequest is set do nothing.
	 */
	private void loadLogistics(boolean showLoading) {

		if (checkRequest == null) {

			if (showLoading) {
				showLoading(R.string.please_wait, true);
			}

			checkRequest = HttpManager.getInstance().getClient()
			        .post(this, ApiUrls.LOGISTICS_CHECK, new ILogisticsCheckReq(orderId),
					new LogisticsHandler(this, ILogisticsCheckRes.class));
		}
	}
}
