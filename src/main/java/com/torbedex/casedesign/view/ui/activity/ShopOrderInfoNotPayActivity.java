/*
 * Shows the details of an unpaid order read from the in-memory cache, and lets the user pay for it
 * or close it. onCreate reads the order and its ID, then initViews looks up the views and loadData
 * fills in the recipient, the prices and at most two goods rows, with a footer that counts the
 * hidden rows. Closing, fetching pay modes, paying and checking pay status each post a server
 * request, and the response goes to a separate handler class that is given this activity. The
 * dialogs and the message Handler also pass their events to outside listener and callback classes.
 * The order data, the shared spanBuilder and the highlightSpan built in initViews are used by
 * several methods.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.GoodsProperty;
import com.torbedex.casedesign.http.model.request.BaseRequest;
import com.torbedex.casedesign.http.model.request.IOrderCloseReq;
import com.torbedex.casedesign.http.model.request.IOrderIsPayReq;
import com.torbedex.casedesign.http.model.request.IOrderPayAlipayReq;
import com.torbedex.casedesign.http.model.request.IOrderPayModeReq;
import com.torbedex.casedesign.http.model.response.BaseResponse;
import com.torbedex.casedesign.http.model.response.IOrderIsPayRes;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.torbedex.casedesign.http.model.response.IOrderPayAlipayRes;
import com.torbedex.casedesign.http.model.response.IOrderPayRes;
import com.torbedex.casedesign.http.model.response.IPayModeRes;
import com.torbedex.casedesign.view.widget.CsDialogPayMode;
import com.torbedex.casedesign.view.widget.designer.design.EditDesignFrameLayoutHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.util.ArrayList;

import api.ApiUrls;
import base.BaseActivity;
import base.PriceFormatter;
import util.CacheManager;
import manager.AccountManager;
import manager.CurrencyManager;

/*
	 *未支付的订单详情
	 */
	public class ShopOrderInfoNotPayActivity extends BaseActivity {
		 //点击事件
	    private View.OnClickListener clickListener=new NotPayOrderClickListener(this);

	    /*订单数据*/
	    IOrderListRes.Order orderData;
	    /*手机号*/
	    private TextView phoneView;
	    /*收件人姓名*/
	    private TextView nameView;
	    /*收货地址*/
	    private TextView addressView;
	    /*物流方式*/
	    private TextView shippingView;
	    /*物流费用*/
	    private TextView orderShipView;
	    /*商品总金额*/
	    private TextView moneyView;
	    /*最终支付金额*/
	    private TextView amountView;
	    /*优惠券*/
	    private TextView couponView;
	    /*商品总数*/
	    private TextView goodsCountView;
	    /*当前币种*/
	    private String currencySymbol;

	    /*结算按钮view*/
	    private TextView checkoutView;
	    /*订单商品容器*/
	    private LinearLayout goodsContainer;
	    /*支付方式弹框*/
	    CsDialogPayMode payModeDialog;
	    /*分隔符*/
	    private final String separator="  ";
	    /*总共购买商品数*/
	    private int totalGoodsCount=0;
	    /*构建字符串*/
	    private SpannableStringBuilder spanBuilder=new SpannableStringBuilder();
	    /*展开/收起*/
	    TextView loadMoreView,packUpView;
	    /*物流费*/
	    private TextView postageView;
	    /*合计view*/
	    private TextView allPriceView;

	    /**
	     * Reads the order and its ID from the cache. If either is missing, the screen closes
	     * before any view is looked up, so initViews and loadData can rely on both being set.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_order_notpay);
	        /*从缓存取*/
	        orderData=(IOrderListRes.Order) CacheManager.get(42);
	        if(orderData==null){
	            onBackPressed();
	            return;
	        }
	        //算出总的商品数量
	        for(int i=0;i<orderData.Detailed.size();i++){
	            // Adds up each line's quantity rather than counting lines, so two lines with Num 2
	            // and 3 give 5. Detailed must not be null here. onCreate runs once per instance
	            // and the field starts at 0, so nothing is counted twice.
	            totalGoodsCount+=orderData.Detailed.get(i).Num;
	        }
	        /*取订单ID*/
	        orderId=(String)CacheManager.get(43);
	        if(orderId==null){
	            onBackPressed();
	            return;
	        }
	        
	        // initViews must run first, because loadData writes into the views it looks up.
	        initViews();
	        loadData();
	    }

	    @Override
	    protected void initViews() {
	        TextView topTitleView=(TextView)findViewById(R.id.tvTopTitle);
	        topTitleView.setText(R.string.order_info);
	        Button topRightBtn=(Button)findViewById(R.id.btnTopRightBtn);
	        topRightBtn.setText(R.string.close);
	        // One listener instance handles this button, the back arrow, the checkout view, and
	        // later the load-more and collapse labels in the goods footer.
	        topRightBtn.setOnClickListener(clickListener);

	        View topLefView=findViewById(R.id.ivTopLeftImg);
	        topLefView.setOnClickListener(clickListener);

	        //结算按钮
	        checkoutView=(TextView)findViewById(R.id.tvCheckOut);
	        checkoutView.setOnClickListener(clickListener);

	        addressView=(TextView)findViewById(R.id.tvContent);
	        //高亮样式
	        highlightSpan=new ForegroundColorSpan(getResources().getColor(R.color.tenColor));

	        shippingView = (TextView)findViewById(R.id.tvShipping);
	        moneyView = (TextView)findViewById(R.id.tvMoney);
	        goodsCountView = (TextView)findViewById(R.id.tvGoodsCount);
	        nameView = (TextView)findViewById(R.id.tvName);
	        phoneView = (TextView)findViewById(R.id.tvPhone);

	        orderShipView = (TextView)findViewById(R.id.tvOrderShip);
	        amountView = (TextView)findViewById(R.id.tvAmount);
	        couponView=(TextView)findViewById(R.id.tvCoupon);
	        goodsContainer=(LinearLayout)findViewById(R.id.linearLayout3);

	        allPriceView=(TextView)findViewById(R.id.tvAllPrice);
	        postageView=(TextView)findViewById(R.id.tvPostage);

	    }

	    @Override
	    protected void loadData() {
	        // The symbol is read once here and placed before every amount in bindPrices and
	        // addOrderItems, so it must be set before either runs.
	        currencySymbol= CurrencyManager.getInstance().getCurrencySymbol(getApplicationContext());
	        bindLogistics();
	        
	        //最多显示两个商品
	        if(orderData.Detailed.size()<2){
	        	// Caps the inline rows at two. One item gives one row. Five items give two rows,
	        	// and the footer then reports the three that are hidden.
	        	addOrderItems(orderData.Detailed.size());
	            
	        }else{
	        	addOrderItems(2);
	           
	        }   
	        
	    }

	    /***
	     * 设置物流信息
	     */
	    private void bindLogistics(){
	        // Switches the shared CurrencyManager to the order's destination country.
	        // currencySymbol was already read in loadData, so the amounts below keep the symbol
	        // fetched before this switch.
	        CurrencyManager.getInstance().selectCountry(getApplicationContext(),orderData.Logistics.CountryId);
	        // Parts are appended with no separator, in the order first name then last name, and
	        // Area, City, Villages, Address1. A null part is appended as the text "null".
	        nameView.setText(new StringBuilder().append(orderData.Logistics.FirstName).append(orderData.Logistics.LastName));
	        phoneView.setText(orderData.Logistics.Phone);
	        addressView.setText(new StringBuilder().append(orderData.Logistics.Area).append(orderData.Logistics.City).
	                append(orderData.Logistics.Villages).append(orderData.Logistics.Address1));

	        bindPrices();
	    }


	    /**
	     * 设置底部支付项目价格
	     */
	    private void bindPrices(){
	        // The shipping line puts the logistics config title before the postage in parentheses.
	        // The postage here is concatenated as is, while the lines below pass it through
	        // PriceFormatter.
	        shippingView.setText(orderData.Logistics.ConfigTitle+"("+currencySymbol+orderData.Primary.PayPostage+")");
	        /*物流费用*/
	        orderShipView.setText(getString(R.string.format_string,currencySymbol+ PriceFormatter.format(orderData.Primary.PayPostage)));

	        // Postage uses buildPrefixedSpan so that only the amount is coloured. The goods total
	        // below is worked back from the payable amount as PayMoney minus PayPostage plus
	        // Reduction: paid 25, postage 5 and discount 3 give 23.
	        postageView.setText(buildPrefixedSpan(R.string.format_shipping,currencySymbol+PriceFormatter.format(orderData.Primary.PayPostage)));

	        /*商品总金额*/
	        moneyView.setText(getString(R.string.format_goods_total,
	                currencySymbol+PriceFormatter.format(orderData.Primary.PayMoney-orderData.Primary.PayPostage+orderData.Primary.Reduction)));

	        /*优惠*/
	        couponView.setText(currencySymbol+"-"+PriceFormatter.format(orderData.Primary.Reduction));
	        /*应付款*/
	        amountView.setText(currencySymbol+PriceFormatter.format(orderData.Primary.PayMoney));
	        /*合计*/
	        allPriceView.setText(buildPrefixedSpan(R.string.count_all,currencySymbol+PriceFormatter.format(orderData.Primary.PayMoney)));
	    }
	    
	    /*高亮颜色*/
	    private ForegroundColorSpan highlightSpan;
	    /**
	     * Formats the string and colours content.length() characters starting at index 3. The
	     * template must therefore put its argument right after a three-character prefix: with the
	     * amount "$12.00", indices 3 to 9 are coloured. If the formatted text is shorter than
	     * content plus 3, setSpan throws. The returned builder is the shared instance and is
	     * overwritten by the next call here or to buildHighlightSpan.
	     */
	    private SpannableStringBuilder buildPrefixedSpan(int strId,String content){
	        spanBuilder.clear();
	        String text=getString(strId,content);
	        spanBuilder.append(text);
	        spanBuilder.setSpan(highlightSpan, 3,content.length()+3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        return spanBuilder;
	    }

	    final void addOrderItems(int count){
	    	// Starts from an empty container, so repeated calls rebuild the list instead of adding
	    	// to it. count must not exceed Detailed.size().
	    	goodsContainer.removeAllViews();
	        DisplayImageOptions options = new DisplayImageOptions.Builder()
	                .cacheInMemory(true)
	                .cacheOnDisk(true)
	                .displayer(new SimpleBitmapDisplayer())
	                .build();
	        // The thumbnail is a square one third of the screen width. The division is on ints, so
	        // 1080 and 1081 pixels both give 360.
	        int width = Math.round(getResources().getDisplayMetrics().widthPixels/3);
	        int height = width;

	        
	       
	       
	        // A single params object, full width, 1 pixel high with 5-pixel margins, is shared by
	        // every divider added in the loop.
	        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
	        params.topMargin=5;
	        params.bottomMargin=5;
	        
	      
	        IOrderListRes.Detailed item;
	        GoodsProperty skuProperty;

	        
	        for(int i=0;i<count;i++){
		        item = orderData.Detailed.get(i);
		        // Lines that are null, or whose skuAttr is still null after createAttr, are
		        // skipped. Fewer than count rows can then appear, but the footer count and the
		        // totals still include those lines.
		        if(item==null){
		            continue;
		        }
		        item.createAttr(getApplicationContext());
		        if(item.skuAttr==null){
		            continue;
		        }
		        // Looks up the colour by ColorId. When it returns null, the colour label keeps
		        // whatever the layout gives it.
		        skuProperty = CurrencyManager.getInstance().getColorProperty(getApplicationContext(),item.ColorId);
		        LayoutInflater inflater= LayoutInflater.from(this);
		        //设置商品的项
		        View goodsItemView = inflater.inflate(R.layout.item_order_info,null);

		        EditDesignFrameLayoutHolder imageBgView = (EditDesignFrameLayoutHolder) goodsItemView.findViewById(R.id.frameLayout1);
		        TextView goodsNameView = (TextView) goodsItemView.findViewById(R.id.tvName);
		        TextView priceView = (TextView) goodsItemView.findViewById(R.id.tvMoney);
		        TextView colorView = (TextView) goodsItemView.findViewById(R.id.tvColorName);
		        TextView countView = (TextView) goodsItemView.findViewById(R.id.tvCount);

		        goodsNameView.setText(item.Title);
		        priceView.setText(currencySymbol+ PriceFormatter.format(item.Price));
		        if(skuProperty!=null){
		            colorView.setText(getString(R.string.goods_color,String.valueOf(skuProperty.Name)));
		        }
		        countView.setText(getString(R.string.qty_num,String.valueOf(item.Num)));

		        // Draws the design from the line's first source image, so SourceImgList needs at
		        // least one entry.
		        imageBgView.loadDesign(width, height, item.skuAttr, item.SourceImgList.get(0), options);
		        goodsContainer.addView(goodsItemView);	            
		        
		        
		       
		        
		        // A divider follows every row, the last one included, so the footer sits below a
		        // divider.
		        View view = new View(this);
		        view.setBackgroundColor(getResources().getColor(R.color.list_split_line));
		        goodsContainer.addView(view,params);
		        
	        }
	        
	        LayoutInflater inflater= getLayoutInflater();
	        
	        // The footer is inflated again on each call, so the loadMoreView and packUpView fields
	        // always point at the newest footer.
	        View footView=inflater.inflate(R.layout.item_logistics_footview,null);
	       
	        loadMoreView=(TextView)footView.findViewById(R.id.load);
	        packUpView=(TextView)footView.findViewById(R.id.tv_pack_up);
	        loadMoreView.setVisibility(View.VISIBLE);
	         
	        //收起不显示
	        packUpView.setVisibility(View.INVISIBLE);
	        goodsContainer.addView(footView);	
	        
	        int loadCount = 0;
	        if(orderData.Detailed != null && orderData.Detailed.size() > 0) {
	        	// The hidden count comes from the full list size, not from count. Five lines give
	        	// 3. Two or fewer give zero or less, and then the footer is removed.
	        	loadCount = orderData.Detailed.size() - 2;
	        }
	        if (loadCount > 0) {
	        	loadMoreView.setVisibility(View.VISIBLE);
	        	loadMoreView.setText(buildHighlightSpan(R.string.logistics_loadmore, loadCount + ""));
	        }else{
	        	goodsContainer.removeView(footView);
	        }
	          

	        // The listeners are set on the footer labels even when the footer was just removed
	        // from the container.
	        loadMoreView.setOnClickListener(clickListener);
	        packUpView.setOnClickListener(clickListener);
	        
	        //商品总数
	        goodsCountView.setText(getString(R.string.goods_count, totalGoodsCount));
	        // Both texts show the quantity sum from onCreate, not the number of order lines.
	        checkoutView.setText(getString(R.string.check_out_all,totalGoodsCount));
	    }

	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	        super.onActivityResult(requestCode, resultCode, data);
	        // Result 999 from request 51 starts a pay status query. Result 999 from request 41
	        // passes 999 back to the caller and leaves. Any other pair is ignored.
	        if(resultCode==999&&requestCode==51) {
	            queryPayStatus();
	        }else if(resultCode==999&&requestCode==41){
	            setResult(999);
	            onBackPressed();
	        }
	    }

	    
	    /**
	     * Colours the whole formatted text, unlike buildPrefixedSpan. It reuses the same shared
	     * builder and span.
	     */
	    private SpannableStringBuilder buildHighlightSpan(int strId,String content){
	        spanBuilder.clear();
	        String text=getString(strId,content);
	        spanBuilder.append(text);
	        spanBuilder.setSpan(highlightSpan, 0,text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        return spanBuilder;
	    }

	    /*订单ID*/
	    private String orderId;
	    /*关闭订单*/
	    final void closeOrder(){
	        if(orderData!=null){
	            // The request identifies the order by its Primary.PrimaryId. The response is
	            // handed to OrderCloseResponseHandler.
	            showLoading(R.string.please_wait,false);
	            IOrderCloseReq para = new IOrderCloseReq(orderData.Primary.PrimaryId);
	            AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ORDER_CLOSE, para, new OrderCloseResponseHandler(this, BaseResponse.class));
	        }
	    }

	    /**
	     * 请求支付方式
	     */
	    final void requestPayModes(){
	        if(orderData!=null){
	            showLoading(R.string.please_wait,false);
	            // The pay mode list needs no order data in the request, so a plain BaseRequest is
	            // sent. The orderData check only keeps the call from running without an order.
	            AccountManager.getInstance().getHttpClient().post(this, ApiUrls.PAY_MODE,new BaseRequest(), new PayModeResponseHandler(this, IPayModeRes.class));
	        }
	    }

	    void showPayModeDialog(ArrayList<IPayModeRes.PayMode> modes){
	        // A new dialog is built on each call. The field holds the latest one so that onDestroy
	        // can dismiss it.
	        payModeDialog = new CsDialogPayMode(this);
	        payModeDialog.setPayModes(modes,new PayModeDialogClickListener(this,modes));
	        payModeDialog.show();

	    }
	    
	    

	    /*支付宝支付*/
	    final void payWithAlipay(){
	        showLoading(R.string.please_wait,false);
	        // Unlike closeOrder and requestPayModes, this call does not check orderData before
	        // reading PrimaryId.
	        AccountManager.getInstance().getHttpClient().post(this,ApiUrls.ORDER_PAY_ALIPAY,new IOrderPayAlipayReq(orderData.Primary.PrimaryId),new AlipayOrderResponseHandler(this,IOrderPayAlipayRes.class));
	    }

	    public void startPayTask(String orderInfo){
	        Runnable payRunnable=new AlipayPayRunnable(this,orderInfo);
	        //开启支付线程
	        Thread payThread = new Thread(payRunnable);
	        // Runs the payment runnable on a new thread. handler was created while the activity
	        // was being constructed on the main thread, so it is bound to the main looper, and
	        // messages sent to it from this thread are handled there.
	        payThread.start();
	    }

	    /**
	     * 第三方支付请求
	     */
	    void payOrder(String payMode){
	        showLoading(R.string.please_wait,false);
	        // The chosen pay mode goes both into the request and to the response handler, so the
	        // handler knows which mode the response belongs to.
	        AccountManager.getInstance().getHttpClient().post(this,ApiUrls.ORDER_PAY, new IOrderPayModeReq(orderData.Primary.PrimaryId,payMode),  new OrderPayResponseHandler(this, IOrderPayRes.class,payMode));
	    }

	    /**
	     * 查询订单支付状态
	     */
	    final void queryPayStatus(){
	        // A query needs both the order and its PrimaryId. Otherwise nothing is sent and no
	        // loading prompt appears.
	        if(orderData!=null&&orderData.Primary.PrimaryId!=null){
	            showLoading(R.string.prompt_please_query_order_status,false);
	            AccountManager.getInstance().getHttpClient().post(this,ApiUrls.ORDER_IS_PAY, new IOrderIsPayReq(orderData.Primary.PrimaryId),
	                    new OrderPayStatusResponseHandler(this, IOrderIsPayRes.class));
	        }
	    }

	    /*消息类型*/
	    static final int MSG_PAY_FAILED=0;
	    /**
	     * The message codes 0, 1 and 2 are what PayResultMessageCallback receives through handler.
	     */
	    static final int MSG_PAY_CANCELED=1;
	    static final int MSG_ALIPAY_RESULT=2;

	    /**
	     * 消息处理
	     */
	    Handler handler=new Handler(new PayResultMessageCallback(this));

	    /**
	     * 支付取消框
	     */
	    final void showCancelDialog(){
	        AlertDialog dialog=new AlertDialog.Builder(this).setMessage(R.string.prompt_pay_cancel).setTitle("").setPositiveButton(R.string.confirm,new NotPayDialogGoHomeListener(this)).
	                setNegativeButton(R.string.cancel,new NotPayDialogNoopListener(this)).show();
	        // With both flags off, neither the back key nor a tap outside dismisses the dialog, so
	        // the user has to pick one of its buttons.
	        dialog.setCancelable(false);
	        dialog.setCanceledOnTouchOutside(false);
	    }



	    final void showCloseDialog(){
	        AlertDialog dialog=new AlertDialog.Builder(this).setMessage(R.string.prompt_pay_close).setTitle("").setPositiveButton(R.string.confirm,new NotPayDialogConfirmListener(this)).
	                setNegativeButton(R.string.cancel,new NotPayDialogDismissListener(this)).show();
	        dialog.setCancelable(false);
	        dialog.setCanceledOnTouchOutside(false);
	    }

	    /*支付失败*/
	    final void showPayFailedDialog(){
	        // This dialog has only the confirm button, and the two calls below make it the only
	        // way out.
	        AlertDialog dialog=new AlertDialog.Builder(this).setMessage(R.string.prompt_pay_faild).setTitle("").setPositiveButton(R.string.confirm,new NotPayDialogCloseListener(this)).show();
	        dialog.setCancelable(false);
	        dialog.setCanceledOnTouchOutside(false);
	    }

	    @Override
	    protected void onGlobalEvent(String eventName, Object para) {
	        // When the account exits, the screen leaves whatever state it is in.
	        if(eventName.equals("global_account_exit")){
	            onBackPressed();
	        }
	    }

	    @Override
	    protected void onDestroy() {
	        super.onDestroy();
	        // Dismisses a pay mode dialog that is still open so that it does not outlive the
	        // activity's window. The view references are then dropped.
	        if(payModeDialog!=null){
	            payModeDialog.dismiss();
	            payModeDialog=null;
	        }
	        addressView=null;
	        shippingView=null;
	        moneyView=null;
	        orderShipView=null;
	        goodsContainer=null;
	        amountView=null;

	    }



	    
	}
