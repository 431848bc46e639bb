/*
 * Shows a paid order fetched from the server by the order ID held in cache slot 43. onCreate looks
 * up the views first, then loadData reads the ID and posts one detail request, whose response goes
 * to OrderDetailResponseHandler along with this activity. orderDetail is never assigned in this
 * class, so whatever calls bindDetail or addOrderItems must set it first. bindDetail fills the
 * recipient, the latest shipping update and the prices. addOrderItems builds the goods rows and
 * the footer that counts the hidden rows. The two colour spans and the spanBuilder are shared by
 * the span helpers.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.GoodsProperty;
import com.torbedex.casedesign.http.model.request.IOrderDetailReq;
import com.torbedex.casedesign.http.model.response.IOrderDetailRes;
import com.torbedex.casedesign.http.model.response.IOrderListRes;

import com.torbedex.casedesign.view.widget.designer.design.EditDesignFrameLayoutHolder;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import api.ApiUrls;
import base.BaseActivity;
import base.PriceFormatter;
import util.CacheManager;
import manager.AccountManager;
import manager.CurrencyManager;

/*
	 *已支付的订单
	 */
	public class ShopOrderInfoPaidActivity extends BaseActivity {
	    /**
	     * Read by bindDetail and addOrderItems. It must be set before either runs.
	     */
	    IOrderDetailRes.OrderDetail orderDetail;
	    /*手机号*/
	    private TextView phoneView;
	    /*收件人姓名*/
	    private TextView nameView;
	    /*收货信息*/
	    private TextView contentView;
	    /*物流费用*/
	    private TextView orderShipView;
	    /*商品总金额*/
	    private TextView moneyView;
	    /*实付款*/
	    private TextView amountView;
	    /*优惠*/
	    private TextView couponView;
	    /*商品总数*/
	    private TextView goodsCountView;
	    //请求handle
	    RequestHandle requestHandle;
	    /**订单ID*/
	    private String orderId;
	    /*当前币种*/
	    private String currencySymbol;
	    //点击事件
	    private View.OnClickListener clickListener=new PaidOrderClickListener(this);
	    /*订单商品容器*/
	    private LinearLayout goodsContainer;
	    /*分隔符*/
	    private final String separator="  ";
	    /*构建字符串*/
	    private SpannableStringBuilder spanBuilder=new SpannableStringBuilder();
	    /*物流容器*/
	    private LinearLayout logisticsContainer;
	    /*无物流提示*/
	    private TextView noLogisticsView;
	    /*标题颜色*/
	    private ForegroundColorSpan titleSpan;
	    /*内容颜色*/
	    private ForegroundColorSpan priceSpan;
	    /*物流内容*/
	    private TextView logisticsContentView;
	    private String lastText;
	    private String tempText; 
	    private String statusText;
	    //总商品个数
	    int itemCount=0;
	    private int moreNum;
	    /**
	     * The formatter is fixed to GMT by the instance initializer, so times it formats do not
	     * depend on the device time zone.
	     */
	    private TimeZone timeZone=TimeZone.getTimeZone("GMT");//获得时区
	    private GregorianCalendar calendar=new GregorianCalendar(timeZone, Locale.getDefault());
	    SimpleDateFormat dateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
	    {
	        dateFormat.setTimeZone(timeZone);
	    }
	    //收起/展开
	    TextView loadMoreView,packUpView;

	    /**
	     * Unlike the unpaid screen, nothing is read before initView; the order ID check happens in
	     * loadData.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        setContentView(R.layout.activity_order_paid);
	        // The views must exist before loadData, because a missing ID can make it leave at once
	        // and the detail response later fills these views.
	        initViews();
	        loadData();

	    }

	    @Override
	    protected void initViews() {
	        TextView topTitleView=(TextView)findViewById(R.id.tvTopTitle);
	        topTitleView.setText(R.string.order_info);
	        View backView=findViewById(R.id.ivTopLeftImg);
	        backView.setOnClickListener(clickListener);
	        contentView=(TextView)findViewById(R.id.tvContent);
	        //物流
	        logisticsContainer=(LinearLayout)findViewById(R.id.lnLogistics);
	        moneyView=(TextView)findViewById(R.id.tvMoney);
	        amountView=(TextView)findViewById(R.id.tvAmount);
	        orderShipView=(TextView)findViewById(R.id.tvOrderShip);
	        goodsContainer=(LinearLayout)findViewById(R.id.linearLayout3);
	        couponView=(TextView)findViewById(R.id.tvCoupon);
	        logisticsContentView = (TextView)findViewById(R.id.tv_logistics_content);
	        nameView=(TextView)findViewById(R.id.tvName);
	        phoneView=(TextView)findViewById(R.id.tvPhone);
	        noLogisticsView=(TextView)findViewById(R.id.tvNoLogistics);
	        // Both spans are created here, so buildTitleSpan and buildSpan must not run before
	        // initViews.
	        titleSpan=new ForegroundColorSpan(getResources().getColor(R.color.nineColor));
	        goodsCountView=(TextView)findViewById(R.id.tvGoodsCount);
	        priceSpan=new ForegroundColorSpan(getResources().getColor(R.color.fiveColor));
	    }

	    @Override
	    protected void loadData() {
	        // The symbol is read before the request is posted, so it is ready when the response
	        // binds the prices.
	        currencySymbol= CurrencyManager.getInstance().getCurrencySymbol(getApplicationContext());
	        /*从缓存取*/
	        orderId=(String)CacheManager.get(43);
	        // Without an order ID nothing can be requested, so the screen backs out.
	        if(orderId==null){
	            onBackPressed();
	            return;
	        }
	        requestOrderDetail();
	    }

	    private void requestOrderDetail(){
	        // requestHandle is never reset in this class, so only the first call posts a request
	        // and later calls do nothing.
	        if(requestHandle==null){
	            IOrderDetailReq para = new IOrderDetailReq(orderId);
	            requestHandle = AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ORDER_DETAIL,para,  new OrderDetailResponseHandler(this, IOrderDetailRes.class));
	        }
	    }

	    final void bindDetail() {
	        // Selects the destination country in the shared CurrencyManager after currencySymbol
	        // was already read in loadData.
	        CurrencyManager.getInstance().selectCountry(getApplicationContext(), orderDetail.Logistics.CountryId);
	        nameView.setText(new StringBuilder().append(orderDetail.Logistics.FirstName).append(orderDetail.Logistics.LastName));
	        phoneView.setText(orderDetail.Logistics.Phone);
	        //收货地址
	        contentView.setText(new StringBuilder().append(orderDetail.Logistics.Area).append(orderDetail.Logistics.City).
	                append(orderDetail.Logistics.Villages).append(orderDetail.Logistics.Address1));
	  
	        //处理物流信息
	        if (orderDetail.Primary.Status == IOrderListRes.NSOrderStatusSend
	                || orderDetail.Primary.Status == IOrderListRes.NSOrderStatusFinish) {
	        	// A shipping update appears only when the status is sent or finished and
	        	// RecentExpress exists. In every other case the "no logistics" label shows
	        	// instead.
	        	if (orderDetail.RecentExpress == null) {
	        		noLogisticsView.setVisibility(View.VISIBLE);
		            logisticsContainer.setVisibility(View.GONE);
	        	}else {
	                // buildTitleSpan gets the same string id twice. The first copy is formatted
	                // with the update text and the second with its time.
	                logisticsContainer.setVisibility(View.VISIBLE);
		            noLogisticsView.setVisibility(View.GONE);
	        		//物流信息
	                logisticsContentView.setText(buildTitleSpan(R.string.goods_detail, R.string.goods_detail, orderDetail.RecentExpress.Context, orderDetail.RecentExpress.Time));
	        	}
	        }else {
	            noLogisticsView.setVisibility(View.VISIBLE);
	            logisticsContainer.setVisibility(View.GONE);
	        }
	                
	        // The goods total below is PayMoney minus PayPostage plus Reduction: paid 25, postage
	        // 5 and discount 3 give 23.
	        orderShipView.setText(getString(R.string.format_string, currencySymbol+ PriceFormatter.format(orderDetail.Primary.PayPostage)));
	        couponView.setText(currencySymbol+"-"+PriceFormatter.format(orderDetail.Primary.Reduction));
	        //商品总金额
	        moneyView.setText(getString(R.string.format_goods_total,currencySymbol+PriceFormatter.format(
	                orderDetail.Primary.PayMoney-orderDetail.Primary.PayPostage+orderDetail.Primary.Reduction)));
	        //实付款
	        amountView.setText(currencySymbol+PriceFormatter.format(orderDetail.Primary.PayMoney));
	    }

	    /**
	     * 标题的字符串
	     */
	    private SpannableStringBuilder buildTitleSpan(int titleId,int contentId,String content,String time){
	        // Builds the title, a newline, then the text. The first colour covers the title plus
	        // the newline and the second covers the rest: a 3-character title and a 5-character
	        // time give spans 0..4 and 4..9. The builder is
	        // shared and cleared on each call.
	        spanBuilder.clear();
	        String title = getString(titleId,content);
	        spanBuilder.append(title).append("\n");
	        String text=getString(contentId,time);
	        spanBuilder.append(text);

	        // Both spans are inclusive at both ends, so text inserted at a span's edges takes on
	        // that span's colour.
	        spanBuilder.setSpan(titleSpan, 0, title.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
	        spanBuilder.setSpan(priceSpan, title.length()+1, title.length()+text.length()+1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

	        return spanBuilder;
	    }

	    

	    final void addOrderItems(int count){
	    	// Clears the container so that a repeated call rebuilds the list. count must not
	    	// exceed Detailed.size().
	    	goodsContainer.removeAllViews();
	    	
	        DisplayImageOptions options = new DisplayImageOptions.Builder()
	                .cacheInMemory(true)
	                .cacheOnDisk(true)
	                .displayer(new SimpleBitmapDisplayer())
	                .build();
	        // The division is in float before rounding, so 1081 pixels give 360 and 1082 give 361.
	        int width = Math.round(getResources().getDisplayMetrics().widthPixels / 3.0f);
	        int height = width;

	        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,1);
	        params.topMargin=5;
	        params.bottomMargin=5;
	            
	           
	        IOrderDetailRes.Detailed item;
	        GoodsProperty skuProperty;
	        // Null lines and lines with no skuAttr after createAttr are skipped, so fewer than
	        // count rows can appear.
	        for(int i=0;i<count;i++){
	           item=orderDetail.Detailed.get(i);
	           if(item==null){
	                continue;
	           }
	           item.createAttr(getApplicationContext());
	           if(item.skuAttr==null){
	               continue;
	           }
	           
	           skuProperty=CurrencyManager.getInstance().getColorProperty(getApplicationContext(),item.ColorId);
	           LayoutInflater inflater = LayoutInflater.from(this);
	           //设置商品的项
	           View goodsItemView = inflater.inflate(R.layout.item_order_info,null);

	           EditDesignFrameLayoutHolder imageBgView =(EditDesignFrameLayoutHolder) goodsItemView.findViewById(R.id.frameLayout1);
	           TextView goodsNameView=(TextView)goodsItemView.findViewById(R.id.tvName);
	           TextView priceView =(TextView)goodsItemView.findViewById(R.id.tvMoney);
	           TextView colorView=(TextView)goodsItemView.findViewById(R.id.tvColorName) ;
	           TextView countView=(TextView)goodsItemView.findViewById(R.id.tvCount);

	           goodsNameView.setText(item.Title);
	           // The price is concatenated without PriceFormatter, and the count below is the bare
	           // number, not the qty_num text used on the unpaid screen.
	           priceView.setText(currencySymbol+item.Price);
	           if(skuProperty!=null){
	               colorView.setText(getString(R.string.goods_color,String.valueOf(skuProperty.Name)));
	           }
	           countView.setText(String.valueOf(item.Num));
	           // Needs at least one entry in SourceImgList.
	           imageBgView.loadDesign(width, height, item.skuAttr, item.SourceImgList.get(0), options);
	           goodsContainer.addView(goodsItemView);
	          
	           View view = new View(this);
		       view.setBackgroundColor(getResources().getColor(R.color.list_split_line));
		       goodsContainer.addView(view,params);
	        }
	        
	        
	        LayoutInflater inflater=getLayoutInflater();
	        // A fresh footer is inflated on each call, and the load-more and collapse fields are
	        // repointed at it.
	        View footView=inflater.inflate(R.layout.item_logistics_footview,null);
	        //添加收起和展开
	        loadMoreView=(TextView)footView.findViewById(R.id.load);
	        packUpView=(TextView)footView.findViewById(R.id.tv_pack_up);
	        loadMoreView.setVisibility(View.VISIBLE);
	         
	        //收起不显示
	        packUpView.setVisibility(View.INVISIBLE);
	        goodsContainer.addView(footView);	
	        
	        int loadCount = 0;
	        if(orderDetail.Detailed != null && orderDetail.Detailed.size() > 0) {
	        	 // Counts the lines beyond the first two in the whole list: five lines give 3.
	        	 // Zero or less removes the footer.
	        	 loadCount = orderDetail.Detailed.size() - 2;
	        }
	        if (loadCount > 0) {
	        	loadMoreView.setVisibility(View.VISIBLE);
	        	loadMoreView.setText(buildSpan(R.string.logistics_loadmore,loadCount+""));
	        }else{
	        	goodsContainer.removeView(footView);
	        }
	          

	        loadMoreView.setOnClickListener(clickListener);
	        packUpView.setOnClickListener(clickListener);
	        
	        // itemCount starts at 0 and is not changed in this class, so what is shown depends on
	        // code outside it.
	        goodsCountView.setText(getString(R.string.goods_count,itemCount));
	    }
	    
	    /**
	     * Colours the whole formatted text with priceSpan, in the shared builder that
	     * buildTitleSpan also uses.
	     */
	    private SpannableStringBuilder buildSpan(int strId,String content){
	        spanBuilder.clear();
	        String text=getString(strId,content);
	        spanBuilder.append(text);
	        spanBuilder.setSpan(priceSpan, 0,text.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
	        return spanBuilder;
	    }

	    @Override
	    protected void onGlobalEvent(String eventName, Object para) {
	        // When the account exits, the screen leaves.
	        if(eventName.equals("global_account_exit")){
	            onBackPressed();
	        }
	    }
	}
