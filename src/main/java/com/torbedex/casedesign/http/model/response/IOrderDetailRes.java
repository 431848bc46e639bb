/*
 * Order detail reply in which Value holds the order head, line items, shipping address, latest
 * tracking entry, express name and buyer. Its nested types match those in IOrderListRes field for
 * field but are separate classes, so data must be copied field by field to move between them. Line
 * items can lazily attach a GoodsSku looked up by their goods and SKU ids.
 */
package com.torbedex.casedesign.http.model.response;

import android.content.Context;

import manager.CurrencyManager;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.GoodsSku;
import com.torbedex.casedesign.http.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class IOrderDetailRes extends BaseResponse {

	@Expose
	public OrderDetail Value;
	
	
	
	/**
	 * Has the same fields as IOrderListRes.Order plus ExpressName, but it is a separate type and
	 * the two cannot be assigned to each other.
	 */
	public class OrderDetail implements Serializable{
		@Expose
		public Primary Primary;
		@Expose
		public ArrayList<Detailed> Detailed; 
		@Expose
		public Logistics Logistics;
		@Expose
		public RecentExpress RecentExpress;
		@Expose
		public String ExpressName;
		@Expose
		public UserInfo User;
	}
	
	
	
	/**
	 * Shipping address of the order, with country, area, two address lines, city, villages and
	 * phone.
	 */
	public class Logistics implements Serializable{
		@Expose
		public String FirstName;
		@Expose
		public String LastName;
		@Expose
		public String CountryId;
		@Expose
		public String Area;
		@Expose
		public String Address1;
		@Expose
		public String Address2;
		@Expose
		public String City;
		@Expose
		public String Villages;
		@Expose
		public String Phone;
		@Expose
		public String UserId;
		@Expose
		public String ConfigTitle;
	}
	
	
	
	public class Primary implements Serializable{
		@Expose
		public String PrimaryId;
		@Expose
		public String UserId;
		@Expose
		public float PayMoney;
		@Expose
		public float PayPostage;
		@Expose
		public float Reduction;
		@Expose
		public String Tip;
		@Expose
		public int Status;
		@Expose
		public Date PostTime;
		@Expose
		public String Serial;
	}
	
	/**
	 * One line item of the order, giving its quantity, unit price, title and source images.
	 */
	public class Detailed implements Serializable{
		@Expose
		public String CartId;
		@Expose
		public String UserId;
		@Expose
		public String DesignId;
		@Expose
		public String GoodsId;
		@Expose
		public String SkuId;
		@Expose
		public int Num;
		@Expose
		public float Price;
		@Expose
		public String Title;
		@Expose
		public ArrayList<String> SourceImgList;
		@Expose
		public int ColorId;
		
		public GoodsSku skuAttr ;
		
		public void createAttr(Context context){
			// Looks the SKU up only while skuAttr is null, so a found value is reused on later
			// calls. A null lookup result leaves it null, and the next call tries again.
			if(skuAttr==null){
				skuAttr = CurrencyManager.getInstance().getGoodsSku(context, GoodsId, SkuId);
			}
		}
	}
	
	
	
	/**
	 * Latest tracking record; Time is kept as text while Ftime is a Date.
	 */
	public class RecentExpress implements Serializable{
		@Expose
		public String DetailsId;
		@Expose
		public String OrderId;
		@Expose
		public String Time;
		@Expose
		public String Context;
		@Expose
		public String Version;
		@Expose
		public Date Ftime;
	}

}
