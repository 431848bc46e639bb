/*
 * Runs the mall screen: a hot-sale grid of goods filtered by a type dropdown and a sort dropdown,
 * and a subject list, each a pull-to-refresh view whose listeners are small classes built with
 * this activity. onCreate calls initViews to find and wire the views, then loadData to fill both
 * dropdowns and send the first hot-sale request. loadHotSale and loadSpecialGoods send a request
 * only while hotSaleRequest or specialHandler is null, so those fields mark a request in flight
 * and must go back to null before another page can load. updateGridFooter and updateListFooter
 * pass the hasMore flags, adapter counts and a page size of 20 to the footers.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import adapter.GoodsGridAdapter;
import adapter.GoodsTypeAdapter;
import adapter.SortOrderAdapter;
import adapter.SubjectListAdapter;
import api.ApiUrls;
import base.BaseActivity;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.GoodsType;
import com.torbedex.casedesign.http.model.request.IMallHotSaleReq;
import com.torbedex.casedesign.http.model.request.IMallSpecialReq;
import com.torbedex.casedesign.http.model.response.ISubjectRes;
import com.torbedex.casedesign.http.model.response.IUserDesignRes;
import manager.AccountManager;
import com.torbedex.casedesign.view.widget.LoadingDialog;
import com.torbedex.casedesign.view.widget.designer.design.MyDropDownList;
import com.torbedex.casedesign.view.widget.pulltorefresh.PTRefreshGridView;
import com.torbedex.casedesign.view.widget.pulltorefresh.PTRefreshListView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import manager.CurrencyManager;
import manager.HttpManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MallActivity extends BaseActivity {

    PTRefreshListView listView;
    PTRefreshGridView gridView;

    private TextView cartCountView;

    TextView hotSaleTabText, subjectTabText;

    SubjectListAdapter listAdapter;

    private LoadingDialog loadingDialog;

    View hotSaleTabLine, subjectTabLine;

    GoodsGridAdapter gridAdapter;

    private AsyncHttpClient httpClient;

    private String[] sortOptions;

    MyDropDownList typeDropDown, orderDropDown;

    SortOrderAdapter orderAdapter;

    private ArrayList<GoodsType> goodsTypes;

    GoodsTypeAdapter typeAdapter;

    LinearLayout hotSaleLayout;

    private File cacheDir, cacheFile;

    /**
     * Holds the pending hot-sale request; while it is non-null, loadHotSale sends nothing.
     */
    RequestHandle hotSaleRequest;

    private TextHttpResponseHandler unusedHandler = null;

    /**
     * Both values go unchanged into the first hot-sale request built in loadData.
     */
    int page = 1, orderId = -1;

    /**
     * Disk-cached image options whose displayer rounds corners with a 360-pixel radius.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).displayer(new RoundedBitmapDisplayer(360))
            .build();

    private static final int TAB_ALL = 1;
    private static final int TAB_SPECIAL = 2;
    private static final int TAB_HOT_SALE = 3;

    int selectedType = -1;
    /**
     * Slot 0 holds -1 so that indices 1 to 3 line up with the TAB_ALL, TAB_SPECIAL and
     * TAB_HOT_SALE values they contain.
     */
    int[] tabIds = { -1, TAB_ALL, TAB_SPECIAL, TAB_HOT_SALE };

    List<String> sortNames = new ArrayList<>();
    ArrayList<ISubjectRes.ISubjectMode.Subject> subjects = new ArrayList<>();
    /**
     * Read by updateGridFooter and updateListFooter to tell each footer whether more pages remain.
     */
    boolean listHasMore, gridHasMore;

    long lastLoadTime, lastUpdateTime;

    ArrayList<GoodsType> typeList = new ArrayList<GoodsType>();

    /**
     * -1 matches the TabsId of the all-designs entry that loadData puts first in typeList, so the
     * first request asks for the same selection as that entry.
     */
    int typeId = -1;// 默认值

    /**
     * Non-null while a special-goods request is pending; loadSpecialGoods does nothing until it is
     * cleared.
     */
    TextHttpResponseHandler specialHandler = null;

    int specialPage = 1;

    private RequestHandle requestHandle;

    private View.OnClickListener clickListener = new MallClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.mall_view);
        initViews();
        loadData();
    }

    /**
     * Must run before loadData, which sets adapters on the dropdowns found here.
     */
    @Override
    protected void initViews() {

        // 先加载顶部数据
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.iv_cart).setOnClickListener(clickListener);

        hotSaleTabText = (TextView) findViewById(R.id.tv_3);
        subjectTabText = (TextView) findViewById(R.id.tv_4);

        hotSaleTabLine = findViewById(R.id.tv_3_line);
        // The hot-sale tab starts out selected, with its underline shown and the subject tab's
        // hidden.
        hotSaleTabLine.setVisibility(View.VISIBLE);
        subjectTabLine = findViewById(R.id.tv_4_line);
        subjectTabLine.setVisibility(View.GONE);

        hotSaleTabText.setOnClickListener(clickListener);
        subjectTabText.setOnClickListener(clickListener);

        // Matches the underline state above, so the hot-sale tab reads as the active one on first
        // display.
        hotSaleTabText.setSelected(true);

        hotSaleLayout = (LinearLayout) findViewById(R.id.ll_hotsale);

        typeDropDown = (MyDropDownList) findViewById(R.id.dropdown1);
        typeDropDown.init(this);
        typeDropDown.setAlpha(0.7f);
        typeDropDown.getTextView().setText(R.string.all_design);
        typeDropDown.setArrowIcons(R.drawable.mall_drop_down, R.drawable.mall_drop_up);
        // Only the look and item listener are set here; the dropdown's list adapter is attached
        // later in loadData.
        typeDropDown.setOnItemClickListener(new MallTypeItemClickListener(this));

        orderDropDown = (MyDropDownList) findViewById(R.id.dropdown2);
        orderDropDown.init(this);
        orderDropDown.setAlpha(0.7f);
        orderDropDown.getTextView().setText(R.string.default_order);
        orderDropDown.setArrowIcons(R.drawable.mall_drop_down, R.drawable.mall_drop_up);
        orderDropDown.setOnItemClickListener(new MallOrderItemClickListener(this));

        // gridView
        cartCountView = (TextView) findViewById(R.id.tvCount);

        gridView = (PTRefreshGridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new MallGridItemClickListener(this));
        gridView.setOnRefreshListener(new MallGridRefreshListener(this));
        gridView.setOnLastItemVisibleListener(new MallGridLastItemListener(this));
        gridAdapter = new GoodsGridAdapter(this);
        gridView.setAdapter(gridAdapter);
        gridView.setOnPullEventListener(new MallGridPullEventListener(this));

        // listView:

        listView = (PTRefreshListView) findViewById(R.id.listView);
        
        listView.getRefreshableView().setDivider(new ColorDrawable(Color.WHITE));

        
        listView.getRefreshableView().setDividerHeight(10);

        listView.setOnPullEventListener(new MallListPullEventListener(this));
        listView.setOnRefreshListener(new MallListRefreshListener(this));
        listView.setOnLastItemVisibleListener(new MallListLastItemListener(this));
        listView.setOnItemClickListener(new MallListItemClickListener(this));

        listAdapter = new SubjectListAdapter(this, subjects);
        listView.setAdapter(listAdapter);

    }

    @Override
    protected void loadData() {

        // Three sort labels; loadData puts the default-order label in front of them, so position 0
        // of the order dropdown is the default and positions 1 to 3 map to these.
        sortOptions = new String[] { getResources().getString(R.string.time_sequence), getResources().getString(R.string.priced_low_to_high),
                getResources().getString(R.string.priced_high_to_low) };

        // Account data is loaded before the first request and before onResume reads the cart count
        // from AccountManager.
        AccountManager.getInstance().load(getApplicationContext());

        // First hot-sale request: type -1, order -1, page 1, with the loading dialog shown.
        loadHotSale(new IMallHotSaleReq(typeId, orderId, page), true);

        goodsTypes = CurrencyManager.getInstance().getGoodsTypes(getApplicationContext());

        // A synthetic first entry with TabsId -1 stands for all designs, so dropdown position 0 is
        // that choice and the stored goods types follow from position 1.
        GoodsType type = new GoodsType();
        type.Name = getResources().getString(R.string.all_design);
        type.TabsId = -1;
        typeList.add(type);

        // The adapter is attached only when at least one goods type exists; with an empty list the
        // type dropdown gets no adapter at all.
        if (goodsTypes.size() > 0) {
            typeList.addAll(goodsTypes);

            typeAdapter = new GoodsTypeAdapter(this, typeList);
            typeDropDown.getListView().setAdapter(typeAdapter);
        }

        sortNames.add(getResources().getString(R.string.default_order));

        // sortNames ends with four entries: the default order, then the three sortOptions in their
        // order.
        for (int i = 0; i < sortOptions.length; i++) {
            sortNames.add(sortOptions[i]);
        }

        // 设置排序数据：

        orderAdapter = new SortOrderAdapter(this, sortNames);
        orderDropDown.getListView().setAdapter(orderAdapter);
    }

    /**
     * Sends one page of special goods through a lazily created AsyncHttpClient of its own, not the
     * shared HttpManager client used for hot sales. Calls made while a request is pending are
     * ignored, including their loading dialog.
     */
    void loadSpecialGoods(int page, boolean showLoading) {

        if (specialHandler == null) {
            if (httpClient == null) {
                httpClient = new AsyncHttpClient();
            }

            specialHandler = new MallSpecialHandler(this,page);

            if (showLoading) {
                showLoading(R.string.please_wait, true);
            }

            IMallSpecialReq req = new IMallSpecialReq(page);
            httpClient.post(this, ApiUrls.MALL_SPECIAL, req, specialHandler);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the badge shows the current count whenever the screen
        // returns to the front.
        updateCartCount();
    }

    private void updateCartCount() {
        int count = AccountManager.getInstance().getCartCount();

        cartCountView.setText(Integer.toString(count));

        // A count of 0 or less hides the badge; a count of 3 shows "3".
        if (count > 0) {
            cartCountView.setVisibility(View.VISIBLE);
        } else {
            cartCountView.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the given request on the shared client and keeps its handle; while the handle is set,
     * further calls return without sending or showing the loading dialog.
     */
    void loadHotSale(IMallHotSaleReq req, boolean showLoading) {

        if (hotSaleRequest == null) {
            if (showLoading) {
                showLoading(R.string.please_wait, true);
            }

            hotSaleRequest = HttpManager.getInstance().getClient().post(this, ApiUrls.MALL_HOT_SALE, req, new MallHotSaleHandler(this, IUserDesignRes.class));
        }

    }

    @Override
    public void onGlobalEvent(String key, Object obj) {
        // Logging out closes the mall through the normal back path.
        if (key.equals("global_account_exit")) {
            onBackPressed();
        }
    }

    /**
     * Returns early before gridAdapter exists; otherwise it passes gridHasMore, the item count and
     * page size 20 to the grid footer. Unlike updateListFooter, it does not end the
     * pull-to-refresh state.
     */
    final void updateGridFooter() {
        if (gridAdapter == null) {
            return;
        }

        gridView.getRefreshableView().updateFooter(gridHasMore, gridAdapter.getCount(), 20);

    }

    final void updateListFooter() {

        // Runs before the null check, so the refresh indicator stops even when there is no
        // adapter.
        listView.completeRefresh();

        if (listAdapter == null) {
            return;
        }

        // For example, 40 subjects with listHasMore true reach the footer as true, 40 and 20; the
        // footer widget decides what to show.
        listView.updateFooter(listHasMore, listAdapter.getCount(), 20);

    }

}
