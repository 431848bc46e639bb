/*
 * Paged order-list reply, together with the order types that other replies reuse. Each Order joins
 * a Primary head, Detailed line items, a Logistics address, a RecentExpress entry and the buyer.
 * Value holds one page of orders plus its PageModel. Detailed items can lazily attach a GoodsSku
 * fetched from CurrencyManager by their goods and SKU ids, and they cache it on the item.
 */
package com.torbedex.casedesign.http.model.response;

import android.content.Context;

import manager.CurrencyManager;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.GoodsSku;
import com.torbedex.casedesign.http.model.PageModel;
import com.torbedex.casedesign.http.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class IOrderListRes extends BaseResponse {
	/**
	 * Order status codes 0 to 8. Because they are plain int constants, nothing stops a status
	 * field from holding a value outside this set.
	 */
	public static final int NSOrderStatusNew = 0;    // 正在生成订单 
	public static final int NSOrderStatusNoPay = 1;  // 等待用户支付
	public static final int NSOrderStatusPayed = 2;  // 用户已支付，等待后台确认
	public static final int NSOrderStatusConfirm = 3;// 订单已确认，等待打印
	public static final int NSOrderStatusSend = 4;   // 订单已发货
	public static final int NSOrderStatusFinish = 5; // 订单已完成  
	public static final int NSOrderStatusTimeOut = 6;// 订单已超时                 
	public static final int NSOrderStatusClose = 7;  // 用户取消订单 
	public static final int NSOrderStatusPrinted = 8;// 已打印
	@Expose
	public IOrderListMode Value;

	
	
	/**
	 * One page of orders, with the PageModel that gives the paging position.
	 */
	public class IOrderListMode implements Serializable{

		@Expose
		public PageModel PageModel;
		@Expose
		public ArrayList<Order> List;

	}

	/**
	 * One order, made up of its head, line items, delivery address, latest tracking entry and
	 * buyer.
	 */
	public class Order implements Serializable{
		@Expose
		public Primary Primary;
		@Expose
		public ArrayList<Detailed> Detailed;
		@Expose
		public Logistics Logistics;
		@Expose
		public RecentExpress RecentExpress;
		@Expose
		public UserInfo User;
	}
	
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
	
	
	
	/**
	 * Also the Value type of IOrderPayRes, so any field change here reshapes that reply as well.
	 */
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
	 * One line item, giving quantity, unit price, title, source image list and color id.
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
		
		public GoodsSku skuAttr;
		
		public void createAttr(Context context){
			// Fetches the SKU only while the field is null, so a successful lookup is cached. A
			// null result means a later call will look it up again.
			if(skuAttr==null){
				skuAttr = CurrencyManager.getInstance().getGoodsSku(context, GoodsId, SkuId);
			}
		}
	}
	
	
	
	/**
	 * Latest tracking record; Time is held as text and Ftime as a Date.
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
