/*
 * Shows a checkout screen for goods read from a shared cache, either a direct-purchase list or
 * cart items. It totals weight and price, adds shipping, subtracts the coupon amount, and then
 * drives order creation and payment through HTTP callbacks. onCreate runs initViews and then
 * loadData, which picks the source from CacheManager key 100, draws the goods rows and asks for
 * the coupon amount; refreshAddress reloads the default address, logistics and currency before
 * refreshPrices redraws every total. While requestHandle is non-null, the coupon, share and
 * order-create requests are not posted. Results from child screens arrive in onActivityResult,
 * which reloads the address, queries payment status or claims the share reward.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.AddressInfo;
import com.torbedex.casedesign.http.model.Cart;
import com.torbedex.casedesign.http.model.Currency;
import com.torbedex.casedesign.http.model.Logistics;
import com.torbedex.casedesign.http.model.OrderCoupon;
import com.torbedex.casedesign.http.model.Pay;
import com.torbedex.casedesign.http.model.request.BaseRequest;
import com.torbedex.casedesign.http.model.request.ICouponMoneyReq;
import com.torbedex.casedesign.http.model.request.IOrderCreateReq;
import com.torbedex.casedesign.http.model.request.IOrderIsPayReq;
import com.torbedex.casedesign.http.model.request.IOrderPayAlipayReq;
import com.torbedex.casedesign.http.model.request.IOrderPayModeReq;
import com.torbedex.casedesign.http.model.response.ICouponMoneyRes;
import com.torbedex.casedesign.http.model.response.IOrderCreateRes;
import com.torbedex.casedesign.http.model.response.IOrderIsPayRes;
import com.torbedex.casedesign.http.model.response.IOrderListRes;
import com.torbedex.casedesign.http.model.response.IOrderPayAlipayRes;
import com.torbedex.casedesign.http.model.response.IOrderPayRes;
import com.torbedex.casedesign.http.model.response.IPayModeRes;
import com.torbedex.casedesign.http.model.response.IShareMoneyRes;
import com.torbedex.casedesign.view.widget.CsDialogPayMode;
import com.torbedex.casedesign.view.widget.designer.design.EditDesignFrameLayoutHolder;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

import java.io.File;
import java.util.ArrayList;

import api.ApiUrls;
import base.BaseActivity;
import base.PriceFormatter;
import manager.AccountManager;
import manager.CurrencyManager;
import share.ShareHelper;
import util.BitmapFileUtils;
import util.CacheDirUtils;
import util.CacheManager;
import util.ToastUtil;

public class ShopOrderInfoActivity extends BaseActivity {
    /**
     * Passed as the link target when sharing to Weibo and QQ.
     */
    private static final String SHARE_URL = "http://www.shop.example";

    private TextView checkOutButton;
    private TextView nameText, phoneText, addressText, shippingText, orderShipText, goodsTotalText, couponText, amountText,
            goodsCountText, allPriceText, postageText;
    private EditText couponEdit;
    TextView loadMoreText, packUpText, shareInfoText;
    private ImageView moreButton, weiboButton, qqButton, weixinButton;
    private String shareMsg, appName;
    private ShareHelper shareHelper;
    private String photoPath; // 分享的图片的本地路径
    private LinearLayout goodsContainer;
    /**
     * Assigned for each inflated row before that row's null check, so it ends up holding the frame
     * of the last row inflated. The four share methods read its drawing cache, so they need
     * showGoods to have run at least once.
     */
    private EditDesignFrameLayoutHolder designFrame; // 最后一个订单项的设计预览，用于分享截图

    /**
     * couponCode goes into the coupon-amount request only while couponApplied is 1, and it is
     * always passed to the order-create request.
     */
    String couponCode, buyerMessage, extraInfo; // 优惠券编码，买家备注
    String payInfo;
    private String cachedText;
    private String currencySymbol, orderSource; // 货币符号，订单来源（立即购买、购物车结算）
    /**
     * Subtracted from goods total plus shipping in refreshPrices to give the payable amount.
     */
    float couponMoney; // 优惠券金额（全部货物）
    /** 用户的物流选择 */
    int selectedIndex = 0;
    /**
     * Resolved in refreshAddress from the address country and selectedIndex; when null, shipping
     * stays 0 and a prompt is shown.
     */
    private Logistics logistics; // 物流选择

    private float goodsTotal = 0.0f; // 总价
    /**
     * Summed per item in refreshPrices and used as the input to PriceFormatter.calculateShipping.
     */
    float totalWeight = 0.0f; // 订单的总重量

    ArrayList<Cart> cartList; // 订单详情集合
    private ArrayList<Pay> payList;

    IOrderListRes.Order orderInfo;
    /**
     * A non-null value blocks requestCouponMoney, requestShare and submitOrder from posting again;
     * onDestroy sets it back to null.
     */
    RequestHandle requestHandle;// 请求网络时，保存此句柄

    /**
     * When true, onBackPressed returns result code 999, the same code this screen treats as
     * success from its own child screens.
     */
    boolean resultSet = false;

    private final int modeZero = 0, modeOne = 1, modeTwo = 2;
    /**
     * Shared by buildPrefixSpan and buildFullSpan, which both clear and refill this single
     * instance, so a returned builder only holds its text until the next call.
     */
    private SpannableStringBuilder spanBuilder = new SpannableStringBuilder();
    private ForegroundColorSpan highlightSpan;
    /**
     * For cart orders this is summed from every cart item in loadData; for direct purchase
     * showGoods overwrites it with the quantity of the rows it drew.
     */
    private int totalCount = 0; // 商品总共的数量

    /**
     * Kept so onDestroy can dismiss the dialog if it is still showing.
     */
    CsDialogPayMode payModeDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);

        // initViews must run first because loadData ends in showGoods and requestCouponMoney,
        // which write to the views found here.
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        TextView titleText = (TextView) findViewById(R.id.tvTopTitle);
        titleText.setText(R.string.order_info);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

        findViewById(R.id.linearLayout1).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout2).setOnClickListener(clickListener);
        checkOutButton = (TextView) findViewById(R.id.tvCheckOut);
        checkOutButton.setOnClickListener(clickListener);

        addressText = (TextView) findViewById(R.id.tvContent);
        // The single highlight span used by both span builders; it exists only after this line
        // runs.
        highlightSpan = new ForegroundColorSpan(getResources().getColor(R.color.tenColor));

        nameText = (TextView) findViewById(R.id.tvName);
        phoneText = (TextView) findViewById(R.id.tvPhone);
        shippingText = (TextView) findViewById(R.id.tvShipping);
        goodsTotalText = (TextView) findViewById(R.id.tvMoney);
        orderShipText = (TextView) findViewById(R.id.tvOrderShip);

        shareInfoText = (TextView) findViewById(R.id.tvShareInfo);

        weiboButton = (ImageView) findViewById(R.id.tv_share_weibo);
        weiboButton.setOnClickListener(clickListener);
        // The Weibo, WeChat and QQ icons are replaced with half-size copies; the cast needs each
        // ImageView's drawable to be a BitmapDrawable. The more button keeps its original size.
        weiboButton.setImageBitmap(halfSize(((BitmapDrawable) weiboButton.getDrawable()).getBitmap()));

        weixinButton = (ImageView) findViewById(R.id.tv_share_weixin);
        weixinButton.setOnClickListener(clickListener);
        weixinButton.setImageBitmap(halfSize(((BitmapDrawable) weixinButton.getDrawable()).getBitmap()));

        qqButton = (ImageView) findViewById(R.id.tv_share_qq);
        qqButton.setOnClickListener(clickListener);
        qqButton.setImageBitmap(halfSize(((BitmapDrawable) qqButton.getDrawable()).getBitmap()));

        moreButton = (ImageView) findViewById(R.id.tv_share_more);
        moreButton.setOnClickListener(clickListener);

        amountText = (TextView) findViewById(R.id.tvAmount);
        couponText = (TextView) findViewById(R.id.tvCoupon);

        goodsContainer = (LinearLayout) findViewById(R.id.linearLayout3);
        goodsCountText = (TextView) findViewById(R.id.tvGoodsCount);

        couponEdit = (EditText) findViewById(R.id.edtCouponCode);
        findViewById(R.id.tvUseCoupon).setOnClickListener(clickListener);

        allPriceText = (TextView) findViewById(R.id.tvAllPrice);
        postageText = (TextView) findViewById(R.id.tvPostage);
    }

    /**
     * Returns a new bitmap scaled to half in each dimension with filtering on, for example 120x80
     * becomes 60x40; the source bitmap is not changed.
     */
    public Bitmap halfSize(Bitmap image) {
        Matrix matrix = new Matrix();
        matrix.postScale(0.5f, 0.5f); // 长和宽放大缩小的比例
        return Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
    }

    @Override
    protected void loadData() {
        shareHelper = new ShareHelper(ShopOrderInfoActivity.this);
        appName = getString(R.string.app_name);
        shareMsg = getString(R.string.share_msg);

        // Key 100 holds the order source string, "payNow" or "shopCart"; when nothing is cached
        // the screen closes and the else branch is skipped.
        orderSource = (String) CacheManager.get(100);
        if (orderSource == null) {
            onBackPressed();
        } else {
            if (orderSource.equals("payNow")) {
                // Direct purchase reads its Pay list from key 89; an empty or missing list closes
                // the screen and returns before any drawing.
                payList = (ArrayList<Pay>) CacheManager.get(89);
                if (payList == null || payList.size() == 0) {
                    onBackPressed();
                    return;
                }
                // The size argument has no effect for payNow, because showGoods draws every Pay
                // item in that branch.
                showGoods(payList.size());
            } else if (orderSource.equals("shopCart")) {
                // Cart checkout reads its Cart list from key 40, with the same empty-list exit as
                // above.
                cartList = (ArrayList<Cart>) CacheManager.get(40);
                if (cartList == null || cartList.size() == 0) {
                    onBackPressed();
                    return;
                }

                // 默认只需要展示两条购物车项
                for (int i = 0; i < cartList.size(); i++) {
                    Cart cart = cartList.get(i);
                    totalCount = totalCount + cart.Num;
                }

                // Only the first two cart items are drawn, for example 5 items give showGoods(2)
                // and a footer reporting 3 more; totalCount still counts all of them.
                if (cartList.size() < 2) {
                    showGoods(cartList.size());
                } else {
                    showGoods(2);
                }
            }
            // Runs for either source once the goods are drawn.
            requestCouponMoney();
        }
    }

    final void refreshAddress() {
        // Always uses the address at index 0; a null address closes the screen.
        AddressInfo address = AccountManager.getInstance().getAddress(0);
        if (address == null) {
            onBackPressed();
        } else {
            logistics = AccountManager.getInstance().getLogistics(address.CountryId, selectedIndex);
            // The country is selected before the symbol is read, so currencySymbol matches the
            // address country.
            CurrencyManager.getInstance().selectCountry(getApplicationContext(), address.CountryId);
            currencySymbol = CurrencyManager.getInstance().getCurrencySymbol(getApplicationContext());
            StringBuilder nameBuffer = new StringBuilder();
            // First and last names are joined with no separator; the address parts on the next
            // lines are joined the same way.
            nameText.setText(nameBuffer.append(address.FirstName).append(address.LastName));
            phoneText.setText(address.Phone);
            StringBuilder addressBuffer = new StringBuilder();
            addressText.setText(addressBuffer.append(address.Area).append(address.City).append(address.Villages).append(address.Address1));
            // Called last because the prices use the logistics and currencySymbol set just above.
            refreshPrices();
        }
    }

    private void refreshPrices() {
        // Both sums are reset so that repeated refreshes do not add to earlier totals.
        goodsTotal = 0.0f;
        totalWeight = 0.0f; // 计算的前置条件，需要置为0

        if (orderSource.equals("payNow")) {
            int size = payList.size();
            for (int i = 0; i < size; i++) {
                Pay pay = payList.get(i);
                // Pay items add their weight and goods price once, while cart items below are
                // multiplied by Num.
                totalWeight = totalWeight + pay.getWeight();// 计算订单总重量

                goodsTotal = goodsTotal + pay.getGoodsPrice(); // 计算商品总价
            }
        } else if (orderSource.equals("shopCart")) {
            int size = cartList.size();
            for (int i = 0; i < size; i++) {
                Cart cart = cartList.get(i);
                totalWeight = totalWeight + cart.Weight * cart.Num;// 计算订单项总重量

                // For example, cart items priced 10 with Num 3 and priced 5 with Num 1 give
                // goodsTotal 35.
                goodsTotal = goodsTotal + cart.Price * cart.Num; // 计算订单项总价
            }
        }

        float shipping = 0.0f;
        // Without logistics, shipping stays 0 and only a toast is shown, yet the amount below is
        // still drawn using that 0.
        if (logistics != null) {
            shipping = PriceFormatter.calculateShipping(totalWeight, logistics);
            shippingText.setText(logistics.Title + "(" + currencySymbol + PriceFormatter.format(shipping) + ")");
        } else {
            ToastUtil.show(ShopOrderInfoActivity.this, R.string.prompt_not_logi);
        }

        orderShipText.setText(getString(R.string.format_string, currencySymbol + PriceFormatter.format(shipping)));
        postageText.setText(buildPrefixSpan(R.string.format_shipping, currencySymbol + PriceFormatter.format(shipping)));

        goodsTotalText.setText(getString(R.string.format_goods_total, currencySymbol + PriceFormatter.format(goodsTotal)));
        couponText.setText(currencySymbol + "-" + PriceFormatter.format(couponMoney));
        // Payable amount is goods plus shipping minus coupon, for example 35 + 8 - 5 = 38.
        String amount = currencySymbol + PriceFormatter.format(goodsTotal + shipping - couponMoney);
        amountText.setText(getString(R.string.format_string, amount));

        allPriceText.setText(buildPrefixSpan(R.string.count_all, amount));
    }

    /**
     * 高亮从第3个字符起的填充内容，本地化字符串填充金额
     *
     * @param formatId 国际化资源ID
     * @param content  填充的金额
     * @return 拼装文字后的字符串
     */
    private SpannableStringBuilder buildPrefixSpan(int formatId, String content) {
        spanBuilder.clear();
        String text = getString(formatId, content);
        spanBuilder.append(text);
        // Highlights content.length() characters starting at index 3, for example "$12.00" covers
        // indices 3 to 9. The formatted resource must place the content at offset 3, and the text
        // must be at least content.length()+3 long or setSpan throws.
        spanBuilder.setSpan(highlightSpan, 3, content.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    /**
     * Rebuilds the goods list from scratch each time it is called.
     */
    final void showGoods(int size) {
        goodsContainer.removeAllViews();

        // 使用ImageLoader向各订单项图片容器中填充内容
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        // 获取订单图片显示项的预期尺寸，动态设定
        DisplayMetrics dpm = getResources().getDisplayMetrics();
        // Each design preview is a square one third of the screen width, for example 360 pixels on
        // a 1080-pixel-wide screen.
        int originSize = Math.round(dpm.widthPixels / 3f);

        // The divider is 1 pixel high with 8-pixel margins; these LayoutParams values are raw
        // pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        params.topMargin = 8;
        params.bottomMargin = 8;

        int countOfGoods = 0;

        if (orderSource.equals("payNow")) {
            String symbol = CurrencyManager.getInstance().getCurrencySymbol(this);
            int cartSize = payList.size();
            for (int i = 0; i < cartSize; i++) {
                Pay pay = payList.get(i);
                View container = LayoutInflater.from(this).inflate(R.layout.item_order_info, null);
                designFrame = (EditDesignFrameLayoutHolder) container.findViewById(R.id.frameLayout1);
                TextView nameText = (TextView) container.findViewById(R.id.tvName);
                TextView priceText = (TextView) container.findViewById(R.id.tvMoney);
                TextView colorText = (TextView) container.findViewById(R.id.tvColorName);
                TextView countText = (TextView) container.findViewById(R.id.tvCount);
                // 安全检查
                if (pay == null || pay.sku == null) {
                    continue;
                }
                nameText.setText(pay.getGoodsName());
                priceText.setText(symbol + PriceFormatter.format(pay.getGoodsPrice()));
                colorText.setText(getString(R.string.goods_color, String.valueOf(pay.getColorName())));
                countText.setText(getString(R.string.qty_num, String.valueOf(pay.getNum())));
                countOfGoods = countOfGoods + pay.getNum();
                // 异步图片请求
                designFrame.loadDesign(originSize, originSize, pay.getSku(), pay.getImgList().get(0), options);
                // 订单项与分割线
                goodsContainer.addView(container);
                View devider = new View(ShopOrderInfoActivity.this);
                devider.setBackgroundColor(getResources().getColor(R.color.sevenColor));
                goodsContainer.addView(devider, params);
            }
            // Counts only the rows that were drawn, so skipped items do not add to totalCount.
            totalCount = countOfGoods;
        } else if (orderSource.equals("shopCart")) {
            // size must not exceed cartList.size(); loadData passes at most 2.
            for (int i = 0; i < size; i++) {
                Cart cart = cartList.get(i);
                View container = LayoutInflater.from(this).inflate(R.layout.item_order_info, null);
                designFrame = (EditDesignFrameLayoutHolder) container.findViewById(R.id.frameLayout1);
                TextView nameText = (TextView) container.findViewById(R.id.tvName);
                TextView priceText = (TextView) container.findViewById(R.id.tvMoney);
                TextView colorText = (TextView) container.findViewById(R.id.tvColorName);
                TextView countText = (TextView) container.findViewById(R.id.tvCount);
                // 安全检查
                if (cart == null || cart.attr.sku == null) {
                    continue;
                }
                nameText.setText(cart.attr.goodsName);
                priceText.setText(cart.attr.sPrice);
                colorText.setText(getString(R.string.goods_color, String.valueOf(cart.attr.colorName)));
                countText.setText(getString(R.string.qty_num, String.valueOf(cart.Num)));
                // 异步图片请求
                designFrame.loadDesign(originSize, originSize, cart.attr.sku, cart.ImgList.get(0), options);
                // 订单项与分割线
                goodsContainer.addView(container);
                View devider = new View(ShopOrderInfoActivity.this);
                devider.setBackgroundColor(getResources().getColor(R.color.sevenColor));
                goodsContainer.addView(devider, params);
            }

            // 如果还有更多记录
            View footer = getLayoutInflater().inflate(R.layout.item_logistics_footview, null);
            loadMoreText = (TextView) footer.findViewById(R.id.load);
            packUpText = (TextView) footer.findViewById(R.id.tv_pack_up);
            loadMoreText.setVisibility(View.VISIBLE);
            packUpText.setVisibility(View.INVISIBLE);
            goodsContainer.addView(footer);
            int moreCount = 0;
            if (cartList != null && cartList.size() > 0) {
                // The count of items not drawn, for example 5 items give 3; with 1 or 2 items the
                // result is 0 or less and the footer is removed.
                moreCount = cartList.size() - 2;
            }
            if (moreCount > 0) {
                loadMoreText.setVisibility(View.VISIBLE);
                // The whole "load more" text is highlighted, unlike buildPrefixSpan.
                loadMoreText.setText(buildFullSpan(R.string.logistics_loadmore, moreCount + ""));
            } else {
                goodsContainer.removeView(footer);
            }
            // Both listeners are attached even when the footer has been removed.
            loadMoreText.setOnClickListener(clickListener);
            packUpText.setOnClickListener(clickListener);
        }
        // Both labels use totalCount, so cart orders show the count of all items, not only the
        // rows drawn.
        goodsCountText.setText(getString(R.string.goods_count, totalCount));
        checkOutButton.setText(getString(R.string.check_out_all, totalCount));
    }

    private SpannableStringBuilder buildFullSpan(int formatId, String content) {
        spanBuilder.clear();
        String text = getString(formatId, content);
        spanBuilder.append(text);
        // Highlights the entire formatted string from 0 to its length.
        spanBuilder.setSpan(highlightSpan, 0, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    @Override
    public void onBackPressed() {
        if (resultSet) {
            // Code 999 is the success code this screen also expects from its own child screens.
            setResult(999);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 999 on request 33 means a new logistics choice was made, and its index is read from
        // cache key 33.
        if (resultCode == 999 && requestCode == 33) {
            if (CacheManager.contains(33)) {
                selectedIndex = (Integer) CacheManager.get(33);
                refreshAddress();
            }
        } else if (resultCode == 999 && requestCode == 32) {
            // A changed address can have different logistics options, so the choice is reset to
            // the first.
            selectedIndex = 0;// 重置邮寄地址
            refreshAddress();
        } else if (resultCode == 999 && requestCode == 51) {
            // Returning from the payment screen with success triggers a server-side check of the
            // payment state.
            queryPayStatus();
        } else if (resultCode == 999 && requestCode == 41) {
            // 返回主页面
            onBackPressed();
        } else if (requestCode == ShareHelper.REQUEST_QQ_SHARE) {
            couponApplied = 1;
            requestShare();
        } else if (resultCode == 999 && requestCode == 1002) {
            couponApplied = 1;
            requestShare();
        }
    }

    /**
     * Set to 1 after a successful share; requestCouponMoney then sends couponCode instead of an
     * empty code.
     */
    int couponApplied;

    /**
     * 分享设计获得优惠券
     */
    private void requestShare() {
        // Posts an empty BaseRequest to the share-reward endpoint, and only when no other request
        // is in flight.
        if (requestHandle == null) {
            showLoading(R.string.please_wait, true);
            BaseRequest request = new BaseRequest();
            requestHandle = AccountManager.getInstance().getHttpClient().post(ShopOrderInfoActivity.this, ApiUrls.SHARE_MONEY, request, new ShareMoneyCallback(ShopOrderInfoActivity.this, IShareMoneyRes.class));
        }
    }

    public void shareToActivity() {
        // Enabling the drawing cache lets the preview's current content be captured as a bitmap.
        designFrame.setDrawingCacheEnabled(true);
        Bitmap bmp = designFrame.getDrawingCache();
        if (bmp != null) {
            // All four share methods write the same file name, so each share overwrites the
            // previous image.
            File file = CacheDirUtils.getCacheFile(ShopOrderInfoActivity.this, "DesignSharePhoto.png");
            if (BitmapFileUtils.saveBitmap(bmp, file)) {
                Intent intent = new Intent(ShopOrderInfoActivity.this, ShareActivity.class);
                intent.putExtra("share_image_path", file.getAbsolutePath());
                startActivityForResult(intent, 1002);
            }
            // The cache is switched off and the bitmap recycled after saving, so later draws of
            // the frame are not affected.
            designFrame.setDrawingCacheEnabled(false);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Same capture-and-save steps as shareToActivity, but it hands the image path to the generic
     * image share instead of opening a screen.
     */
    public void shareToFriends() {
        // 将View保存为本地图片时，需要Bitmap内容
        designFrame.setDrawingCacheEnabled(true);
        Bitmap bmp = designFrame.getDrawingCache();
        if (bmp != null) {
            File file = CacheDirUtils.getCacheFile(ShopOrderInfoActivity.this, "DesignSharePhoto.png");
            if (BitmapFileUtils.saveBitmap(bmp, file)) {
                photoPath = file.getAbsolutePath();
                shareHelper.shareImage(shareMsg, photoPath);
            }
            // 清空，防止对后续操作影响
            designFrame.setDrawingCacheEnabled(false);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Shares to Weibo with the app name, message, saved image and SHARE_URL.
     */
    public void shareToWeibo() {
        designFrame.setDrawingCacheEnabled(true);
        Bitmap bmp = designFrame.getDrawingCache();
        if (bmp != null) {
            File file = CacheDirUtils.getCacheFile(ShopOrderInfoActivity.this, "DesignSharePhoto.png");
            if (BitmapFileUtils.saveBitmap(bmp, file)) {
                photoPath = file.getAbsolutePath();
                shareHelper.shareWithType(ShareHelper.TYPE_WEIBO, appName, shareMsg, photoPath, SHARE_URL);
            }
            designFrame.setDrawingCacheEnabled(false);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    /**
     * Shares as a web page with the saved image as its picture; the QQ result comes back through
     * onActivityResult.
     */
    public void shareToQq() {
        designFrame.setDrawingCacheEnabled(true);
        Bitmap bmp = designFrame.getDrawingCache();
        if (bmp != null) {
            File f = CacheDirUtils.getCacheFile(ShopOrderInfoActivity.this, "DesignSharePhoto.png");
            if (BitmapFileUtils.saveBitmap(bmp, f)) {
                photoPath = f.getAbsolutePath();
                shareHelper.shareWebPage(appName, shareMsg, photoPath, SHARE_URL);
            }
            designFrame.setDrawingCacheEnabled(false);
            if (!bmp.isRecycled()) {
                bmp.recycle();
            }
        }
    }

    final void requestCouponMoney() {
        if (requestHandle == null) {
            showLoading(R.string.please_wait, true);
            // Stays null if orderSource matches neither branch.
            ICouponMoneyReq request = null;
            if (orderSource.equals("payNow")) {
                int size = payList.size();
                for (int i = 0; i < size; i++) {
                    Pay pay = payList.get(i);
                    // The request is rebuilt on each pass, so the one posted carries the skuId and
                    // worksId of the last Pay item.
                    if (couponApplied == 1) {
                        request = new ICouponMoneyReq(null, couponCode, pay.getSkuId(), pay.getWorksId());
                    } else {
                        request = new ICouponMoneyReq(null, "", pay.getSkuId(), pay.getWorksId());
                    }
                }

            } else if (orderSource.equals("shopCart")) {
                int size = cartList.size();
                ArrayList<OrderCoupon> couponList = new ArrayList<OrderCoupon>();
                for (int i = 0; i < size; i++) {
                    Cart cart = cartList.get(i);

                    OrderCoupon coupon = new OrderCoupon();
                    coupon.CartId = cart.CartId;
                    coupon.Num = cart.Num;
                    // The coupon list grows on each pass and the request is rebuilt with it, so
                    // the final request holds every cart item's CartId and Num.
                    couponList.add(coupon);

                    if (couponApplied == 1) {
                        request = new ICouponMoneyReq(couponList, couponCode, "", "");
                    } else {
                        request = new ICouponMoneyReq(couponList, "", "", "");
                    }
                }
            }
            requestHandle = AccountManager.getInstance().getHttpClient().post(ShopOrderInfoActivity.this, ApiUrls.COUPON_MONEY, request, new CouponMoneyCallback(
                    ShopOrderInfoActivity.this, ICouponMoneyRes.class));
        }
    }

    /**
     * Trims the entered code, so a code of only spaces counts as empty; an empty code shows a
     * prompt and returns false.
     */
    public boolean validateCoupon() {
        boolean result = true;
        String code = couponEdit.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtil.show(ShopOrderInfoActivity.this, R.string.prompt_enter_coupon_code);
            result = false;
        }
        return result;
    }

    final void submitOrder() {
        // Posts only when no request is in flight and the currency, default address and selected
        // logistics all exist; if any of them is missing, nothing happens and no message is shown.
        if (requestHandle == null) {
            Currency currencyThisCountry = CurrencyManager.getInstance().getCurrency(getApplicationContext());
            if (currencyThisCountry != null) {
                AddressInfo addressInfo = AccountManager.getInstance().getAddress(0);
                if (addressInfo != null) {
                    Logistics logistics = AccountManager.getInstance().getLogistics(addressInfo.CountryId, selectedIndex);
                    if (logistics != null) {
                        IOrderCreateReq request = null;
                        // 就两种情况：立即支付、购物车结算
                        if (orderSource.equals("payNow")) {
                            // Direct purchase sends no cart list and uses only the first Pay
                            // item's skuId and worksId.
                            request = new IOrderCreateReq(currencyThisCountry.CurrencyCodeId, addressInfo.AddressId, logistics.ConfigId, null,
                                    buyerMessage, couponCode,  payList.get(0).getSkuId(), payList.get(0).getWorksId());
                        } else if (orderSource.equals("shopCart")) {
                            // Cart checkout sends the whole cart list with empty sku and works
                            // ids.
                            request = new IOrderCreateReq(currencyThisCountry.CurrencyCodeId, addressInfo.AddressId, logistics.ConfigId,
                                    cartList, buyerMessage, couponCode,  "",  "");
                        }

                        showLoading(R.string.please_wait, false);
                        requestHandle = AccountManager.getInstance().getHttpClient().post(ShopOrderInfoActivity.this, ApiUrls.ORDER_CREATE, request,
                                new CreateOrderCallback(ShopOrderInfoActivity.this, IOrderCreateRes.class));
                    }
                }
            }
        }
    }

    /**
     * 加载支付模式
     */
    final void loadPayModes() {
        // Unlike the create and coupon requests, this post is neither gated by nor stored in
        // requestHandle.
        showLoading(R.string.please_wait, false);
        BaseRequest request = new BaseRequest();

        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.PAY_MODE, request, new PayModeCallback(this, IPayModeRes.class));
    }

    void showPayModes(ArrayList<IPayModeRes.PayMode> list) {
        payModeDialog = new CsDialogPayMode(ShopOrderInfoActivity.this);
        // The selection listener gets the same list the dialog shows, so a chosen position refers
        // to the same pay mode.
        payModeDialog.setPayModes(list, new PayModeSelectListener(ShopOrderInfoActivity.this, list));
        payModeDialog.show();
    }

    final void payByAlipay() {
        showLoading(R.string.please_wait, false);
        // Needs orderInfo and its Primary to be set, since their PrimaryId is read with no null
        // check.
        IOrderPayAlipayReq data = new IOrderPayAlipayReq(orderInfo.Primary.PrimaryId);
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ORDER_PAY_ALIPAY, data, new AlipayCallback(this, IOrderPayAlipayRes.class));
    }

    public void startPaymentThread(String text) {
        // Runs the payment work on a new background thread rather than on the UI thread.
        PaymentRunnable runnable = new PaymentRunnable(ShopOrderInfoActivity.this, text);
        new Thread(runnable).start();
    }

    void payWithMode(String payName) {
        showLoading(R.string.please_wait, false);
        // Same orderInfo precondition as payByAlipay; payName is also passed to PayCallback.
        IOrderPayModeReq data = new IOrderPayModeReq(orderInfo.Primary.PrimaryId, payName);
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ORDER_PAY, data, new PayCallback(this, IOrderPayRes.class, payName));
    }

    final void queryPayStatus() {
        // Skipped when there is no order or no primary id, so no status query is sent before an
        // order exists.
        if (orderInfo != null && orderInfo.Primary.PrimaryId != null) {
            showLoading(R.string.prompt_please_query_order_status, false);
            IOrderIsPayReq request = new IOrderIsPayReq(orderInfo.Primary.PrimaryId);
            AccountManager.getInstance().getHttpClient().post(this, ApiUrls.ORDER_IS_PAY, request, new PayStatusCallback(ShopOrderInfoActivity.this, IOrderIsPayRes.class));
        }
    }

    final void showCancelDialog() {
        AlertDialog dialog = new AlertDialog.Builder(ShopOrderInfoActivity.this).setMessage(R.string.prompt_pay_cancel).setTitle("").setPositiveButton(R.string.confirm, new CancelConfirmListener(ShopOrderInfoActivity.this)).setNegativeButton(R.string.cancel, new CancelDismissListener(ShopOrderInfoActivity.this)).show();
        // Back and outside taps are disabled, so the dialog closes only through one of its two
        // buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    final void showFailDialog() {
        // Only a confirm button is offered, and the dialog cannot be dismissed any other way.
        AlertDialog dialog = new AlertDialog.Builder(ShopOrderInfoActivity.this).setMessage(R.string.prompt_pay_faild).setTitle("").setPositiveButton(R.string.confirm, new FailConfirmListener(ShopOrderInfoActivity.this)).show();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void onGlobalEvent(String event, Object param) {
        // Logging out of the account closes this screen.
        if (event.equals("global_account_exit")) {
            onBackPressed();
        } else if (event.equals("share_weixin_success")) {
            // A WeChat share success is handled like the QQ and ShareActivity results: the coupon
            // code is enabled and the reward is requested.
            couponApplied = 1;
            requestShare();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing here keeps the dialog window from outliving the activity.
        if (payModeDialog != null) {
            payModeDialog.dismiss();
            payModeDialog = null;
        }

        addressText = null;

        shippingText = null;
        goodsTotalText = null;
        orderShipText = null;

        goodsContainer = null;

        amountText = null;
        requestHandle = null;
    }

    /**
     * Field initializers run while the activity is constructed, before onCreate, so initViews can
     * attach this listener.
     */
    private View.OnClickListener clickListener = new OrderInfoClickListener(this);
    /**
     * Built with the current thread's looper during construction, so messages sent to it are
     * handled by OrderInfoPayMessageCallback on that thread.
     */
    Handler handler = new Handler(new OrderInfoPayMessageCallback(this));

}
