/*
 * Holds the downloaded configuration as one Gson-filled object whose lists other code searches by
 * id. Goods find their SKUs, SKUs find their colours through ColorList, and countries find their
 * currency through CurrencyCodeId.
 */
package com.torbedex.casedesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The configuration the app downloads at start: goods with their SKUs, goods types, currencies,
 * countries and colour properties.
 */
public class BaseConfig implements Serializable {
	@Expose
	public ArrayList<Goods> GoodsList;
	@Expose
	public ArrayList<GoodsType> TypeList;
	@Expose
	public ArrayList<Currency> CurrencyList;
	/**
	 * The address form shows these names in a spinner, in this order, and maps the chosen position
	 * back to a CountryId.
	 */
	@Expose
	public ArrayList<Country> CountryList;
	/**
	 * Colour entries that GoodsSku.ColorId points to by PropertyId.
	 */
	@Expose
	public ArrayList<GoodsProperty> ColorList;

	/**
	 * A country the shop delivers to and the currency its prices are paid in.
	 */
	public static class Country implements Serializable {
		@Expose
		public String CountryId;
		@Expose
		public String Name;
		@Expose
		public String CurrencyCodeId;
	}
}
