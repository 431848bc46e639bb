/*
 * Holds one product from the config with its SKU list, and finds a SKU's position in that list for
 * screens that select by index.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A product (a phone case model) with its SKUs.
 */
public class Goods implements Serializable {
	@Expose
	public String GoodsId;
	@Expose
	public String Name;
	@Expose
	public ArrayList<GoodsSku> SkuList;

	/**
	 * Position of the SKU with this id in SkuList, or -1 when there is none.
	 */
	public int getSkuIndex(String skuId) {
		// A null list or a null id returns -1 at once; with repeated SkuIds the first match wins,
		// e.g. ids [a, b, b] and "b" give 1.
		if (SkuList != null && skuId != null) {
			for (int i = 0; i < SkuList.size(); i++) {
				if (skuId.equals(SkuList.get(i).SkuId)) {
					return i;
				}
			}
		}
		return -1;
	}
}
