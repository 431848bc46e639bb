/*
 * Holds one purchasable variant of a goods. ColorId points to a GoodsProperty, Region gives the
 * size of the print file, and StyleList holds the layouts a design can use.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One SKU of a goods: its price, weight, colour, case mask, print region and design styles.
 */
public class GoodsSku implements Serializable {
	@Expose
	public String SkuId;
	@Expose
	public String GoodsId;
	/**
	 * Per-piece price; Pay returns it through getGoodsPrice, and 0 when Pay has no SKU.
	 */
	@Expose
	public float Price;
	@Expose
	public float Weight;
	@Expose
	public int ColorId;
	@Expose
	public String MaskFileUrl;
	@Expose
	public SkuRegion Region;
	@Expose
	public ArrayList<GoodsStyle> StyleList;

	/**
	 * The print region: W x H pixels of the print file, and Margin.
	 */
	public static class SkuRegion implements Serializable {
		@Expose
		public int W;
		@Expose
		public int H;
		@Expose
		public int Margin;
	}
}
