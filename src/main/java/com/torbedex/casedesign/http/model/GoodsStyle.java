/*
 * Describes one layout a design can use: a mask over the whole case and a list of photo slots,
 * each with its own mask.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A design style of a SKU: the mask over the whole case and the photo slots (StylePic) in it.
 */
public class GoodsStyle implements Serializable {
	@Expose
	public String StyleId;
	@Expose
	public String MaskFileUrl;
	@Expose
	public ArrayList<StylePic> PicList;
}
