/*
 * Holds one colour entry; Cart.createAttr shows its Name as a cart line's colour.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A colour property of the config; GoodsSku.ColorId and an order line's ColorId refer to
 * PropertyId.
 */
public class GoodsProperty implements Serializable {
	@Expose
	public int PropertyId;
	@Expose
	public String Name;
}
