/*
 * Holds one cart line from the server, plus display values that createAttr fills from the config
 * through CurrencyManager. The server fields are @Expose, so request JSON carries them; attr is
 * not, so it stays local.
 */
package com.torbedex.casedesign.http.model;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;

import manager.CurrencyManager;

/**
 * One line of the user's cart. Price and Weight are per piece; Num is the quantity.
 */
public class Cart implements Serializable {
	@Expose
	public String CartId;
	@Expose
	public String GoodsId;
	@Expose
	public String SkuId;
	@Expose
	public String WorksId;
	@Expose
	public int Num;
	@Expose
	public float Price;
	@Expose
	public float Weight;
	@Expose
	public ArrayList<String> ImgList;

	/** Filled locally from the config by createAttr, not sent by the server. */
	public Attr attr = new Attr();

	/**
	 * Looks up the line's SKU, goods name, colour name and shown price in the config. A line
	 * whose SKU is not found keeps attr.sku null.
	 */
	public void createAttr(Context context) {
		// Guards against attr being null, for example after it was set to null, so the lookups
		// below always have somewhere to write.
		if (attr == null) {
			attr = new Attr();
		}
		CurrencyManager manager = CurrencyManager.getInstance();
		attr.sku = manager.getGoodsSku(context, GoodsId, SkuId);
		Goods goods = manager.getGoods(context, GoodsId);
		attr.goodsName = goods != null ? goods.Name : null;
		// The colour is found through the SKU's ColorId, so an unknown SKU also leaves colorName
		// null.
		GoodsProperty color = attr.sku != null ? manager.getColorProperty(context, attr.sku.ColorId) : null;
		attr.colorName = color != null ? color.Name : null;
		// Locale.US keeps the decimal point a dot and two places, e.g. symbol "$" and Price 12.5
		// give "$12.50"; this is the per-piece price, not multiplied by Num.
		attr.sPrice = manager.getCurrencySymbol(context) + String.format(Locale.US, "%.2f", Price);
	}

	public static class Attr implements Serializable {
		public GoodsSku sku;
		public String goodsName;
		/** The price with its currency symbol, as shown. */
		public String sPrice;
		public String colorName;
	}
}
