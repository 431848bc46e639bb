/*
 * Holds the style list the server returns for one SKU when asked with IImageMaskReq.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The design styles of one SKU.
 */
public class StyleFilterExt implements Serializable {
	@Expose
	public String SkuId;
	@Expose
	public ArrayList<GoodsStyle> StyleList;
}
