/*
 * Holds one goods type; IMallHotSaleReq sends TabsId as its TypeId.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A goods type of the mall's filter; TabsId -1 stands for all designs.
 */
public class GoodsType implements Serializable {
	@Expose
	public int TabsId;
	@Expose
	public String Name;
}
