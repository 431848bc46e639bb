/*
 * Holds one saved design from the server and resolves its SKU from the config only when asked.
 * Screens call createAttr before reading sku.
 */
package com.torbedex.casedesign.http.model;

import android.content.Context;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

import manager.CurrencyManager;

/**
 * A user's work (a saved design): its goods and SKU and its image addresses (Source).
 */
public class WorksUserExt implements Serializable {
	@Expose
	public String WorksId;
	@Expose
	public String GoodsId;
	@Expose
	public String SkuId;
	@Expose
	public ArrayList<String> Source;

	/** Filled locally from the config by createAttr. */
	public GoodsSku sku;

	/**
	 * Looks up the work's SKU in the config once; a null result means the next call looks again.
	 */
	public void createAttr(Context context) {
		// A found SKU is kept and not looked up again, so later config changes do not reach this
		// work.
		if (sku == null) {
			sku = CurrencyManager.getInstance().getGoodsSku(context, GoodsId, SkuId);
		}
	}
}
