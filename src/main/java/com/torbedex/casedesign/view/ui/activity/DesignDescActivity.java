/*
 * Shows one design on its goods and sends it on to checkout or to the cart. loadData reads the
 * TempGoodsTrans from cache slot 10 and closes the screen unless that object holds both goods and
 * a SKU. It then fills in the name, price and colour and sizes the design frame from the SKU's
 * region. DesignDescClickListener routes taps to buyNow and addToCart. Both read the goodsTrans
 * and colorName that loadData set, so they rely on loadData having run to the end. buyNow leaves
 * its order in cache slots 89 and 100 for the next screen; addToCart posts to the server, and
 * CartAddHandler takes the reply.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.torbedex.casedesign.AppConstants;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.GoodsProperty;
import com.torbedex.casedesign.http.model.GoodsSku;
import com.torbedex.casedesign.http.model.Pay;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.response.ICartShopAddRes;
import com.torbedex.casedesign.view.widget.designer.design.EditDesignFrameLayoutHolder;

import java.util.ArrayList;

import api.ApiUrls;
import base.BaseActivity;
import base.PriceFormatter;
import manager.AccountManager;
import manager.CurrencyManager;
import util.CacheManager;

/**
 * One design on its goods (the TempGoodsTrans the opener cached under 10): name, price, colour and
 * the design on the case. Buy now goes to checkout with this design alone; add to cart puts it in
 * the user's cart.
 */
public class DesignDescActivity extends BaseActivity {

    /** Where the design comes from: the user's own works or the mall. */
    public enum SourceType {
        USER, MALL
    }

    /**
     * Static, so every instance shares it and it keeps its last value between openings; the opener
     * sets it before starting this screen, as MallGridItemClickListener sets MALL.
     */
    public static SourceType sourceType;

    private TempGoodsTrans goodsTrans;
    private String colorName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_desc);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.design_detail);
        View.OnClickListener listener = new DesignDescClickListener(this);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(listener);
        findViewById(R.id.tvBuyNow).setOnClickListener(listener);
        findViewById(R.id.tvAddCart).setOnClickListener(listener);
    }

    @Override
    protected void loadData() {
        goodsTrans = (TempGoodsTrans) CacheManager.get(10);
        // Without goods or a SKU there is nothing to show or buy, so the screen closes, and the
        // return keeps the rest of loadData from dereferencing them.
        if (goodsTrans == null || !goodsTrans.isHavaGoods() || !goodsTrans.isHavaGoodsSku()) {
            finish();
            return;
        }
        GoodsSku sku = goodsTrans.getSku();
        GoodsProperty color = CurrencyManager.getInstance().getColorProperty(this, sku.ColorId);
        // An unknown colour id gives an empty name rather than null, so both the goods_color text
        // and the Pay built in buyNow get an empty string.
        colorName = color != null ? color.Name : "";
        ((TextView) findViewById(R.id.tvGoodsName)).setText(goodsTrans.getGoods().Name);
        ((TextView) findViewById(R.id.tvMoney)).setText(CurrencyManager.getInstance().getCurrencySymbol(this)
                + PriceFormatter.format(sku.Price));
        ((TextView) findViewById(R.id.tvColorName)).setText(getString(R.string.goods_color, colorName));

        // The case is shown half as wide as the screen, in its print area's proportions.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels / 2;
        // Height keeps the region's H:W ratio, multiplying before the integer division. For
        // example, a 1080-pixel screen gives width 540, and a region 300 wide by 600 high gives
        // 540*600/300 = 1080. With no region, or a region width of zero, the case is drawn twice
        // as tall as it is wide.
        int height = sku.Region != null && sku.Region.W > 0 ? width * sku.Region.H / sku.Region.W : width * 2;
        EditDesignFrameLayoutHolder designFrame = (EditDesignFrameLayoutHolder) findViewById(R.id.frameLayout1);
        designFrame.loadDesign(width, height, sku, goodsTrans.getWorksImage(), AppConstants.DEFAULT_DISPLAY_OPTIONS);
    }

    /** Hands this design, one piece, to checkout. */
    final void buyNow() {
        ArrayList<String> images = new ArrayList<String>();
        images.add(goodsTrans.getWorksImage());
        ArrayList<Pay> payList = new ArrayList<Pay>();
        // One Pay for this SKU and design, with quantity 1 and the design image as its only
        // picture.
        payList.add(new Pay(goodsTrans.getSku(), goodsTrans.getGoods().Name, colorName, goodsTrans.getWorksId(), images, 1));
        CacheManager.put(89, payList);
        CacheManager.put(100, "payNow");
        // Both cache entries are written before checkOut opens the next screen.
        checkOut();
    }

    /** Checkout asks for a delivery address first when none is saved. */
    private void checkOut() {
        // The address at index 0 decides the step: none saved leads to AddAddressInfoActivity,
        // otherwise straight to the order screen.
        if (AccountManager.getInstance().getAddress(0) == null) {
            openActivity(AddAddressInfoActivity.class);
        } else {
            openActivity(ShopOrderInfoActivity.class);
        }
    }

    /**
     * Does nothing when canProceed returns false. Otherwise it shows a loading indicator and posts
     * one piece of this SKU and design, with the cached image URL, to the cart endpoint.
     */
    final void addToCart() {
        if (canProceed()) {
            showLoading(R.string.please_wait, true);
            RequestParams params = new RequestParams();
            params.put("SkuId", goodsTrans.getSku().SkuId);
            params.put("WorksId", goodsTrans.getWorksId());
            params.put("ImgFileUrl", goodsTrans.getWorksImage());
            params.put("Num", 1);
            AccountManager.getInstance().getHttpClient().post(this, ApiUrls.CART_ADD, params,
                    new CartAddHandler(this, ICartShopAddRes.class));
        }
    }
}
