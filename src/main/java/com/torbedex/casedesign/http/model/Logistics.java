/*
 * Holds one delivery option of a country with the weight-based rates for shipping.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

/**
 * A delivery option of a country. Shipping for a weight w (GoodsSku.Weight units): FirstPrice
 * covers up to FirstWeight, and each further AddWeight or part of it costs AddPrice.
 */
public class Logistics implements Serializable {
	@Expose
	public String ConfigId;
	@Expose
	public String CountryId;
	@Expose
	public String Title;
	/**
	 * Example of the rule: FirstWeight 0.5, FirstPrice 10, AddWeight 0.5, AddPrice 4, weight 1.2:
	 * 0.7 is left over, that is two steps, so 10 + 2 × 4 = 18.
	 */
	@Expose
	public float FirstWeight;
	@Expose
	public float FirstPrice;
	@Expose
	public float AddWeight;
	@Expose
	public float AddPrice;
}
