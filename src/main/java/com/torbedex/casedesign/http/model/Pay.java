/*
 * Carries one buy-now item from the design screen to the order form. It holds the SKU and display
 * values as given, and its getters read price and weight from the SKU, so a Pay always matches
 * that SKU's current values. Nothing here is @Expose, so Gson request JSON never includes it.
 */
package com.torbedex.casedesign.http.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One design bought at once ("buy now"), built locally and handed to the order form. Price and
 * weight are the SKU's.
 */
public class Pay implements Serializable {
	/**
	 * Public while the other fields are private; every SKU-based getter returns null or 0 when
	 * this is null.
	 */
	public GoodsSku sku;
	private String goodsName;
	private String colorName;
	private String worksId;
	private ArrayList<String> imgList;
	/**
	 * The quantity is kept as given; the constructor does not check it.
	 */
	private int num;

	public Pay(GoodsSku sku, String goodsName, String colorName, String worksId, ArrayList<String> imgList, int num) {
		this.sku = sku;
		this.goodsName = goodsName;
		this.colorName = colorName;
		this.worksId = worksId;
		this.imgList = imgList;
		this.num = num;
	}

	public GoodsSku getSku() {
		return sku;
	}

	public String getSkuId() {
		return sku != null ? sku.SkuId : null;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public float getGoodsPrice() {
		return sku != null ? sku.Price : 0f;
	}

	public float getWeight() {
		return sku != null ? sku.Weight : 0f;
	}

	public String getColorName() {
		return colorName;
	}

	public String getWorksId() {
		return worksId;
	}

	public ArrayList<String> getImgList() {
		return imgList;
	}

	public int getNum() {
		return num;
	}
}
