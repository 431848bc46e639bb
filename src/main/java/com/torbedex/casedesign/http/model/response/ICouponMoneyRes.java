/*
 * Coupon reply whose mode holds a coupon list, a code-to-amount map and share text. Its helpers
 * join the two collections by CouponCode, taking either the list's first code or the map's first
 * key to choose the coupon.
 */
package com.torbedex.casedesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.torbedex.casedesign.http.model.CouponMoney;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

public class ICouponMoneyRes extends BaseResponse {

	@Expose
	public ICouponMoneyMode Value;
	
	
	
	
	
	public class ICouponMoneyMode implements Serializable {
		
		
		@Expose
		public ArrayList<CouponMoney> Coupon;
		@Expose
		public Map<String,Float> CouponMoney;
		
		@Expose
		public String ShareDescription;
		
		/**
		 * 寻找优惠券面值
		 */
		public float findCouponMoney(){
			// Coupon must be non-empty, since its first entry's code is the lookup key. With no
			// matching key the result stays 0; for example, code "A" with map {"A": 5.0} gives
			// 5.0.
			float m = 0;
			String couponCode = Coupon.get(0).CouponCode;
			Iterator<Map.Entry<String, Float>> iterator = CouponMoney.entrySet().iterator();
			while(iterator.hasNext()){
				Map.Entry<String, Float> next = iterator.next();
				if(next.getKey().equals(couponCode)){
					m = next.getValue();
					break;
				}
			}
			return m;
		}
		
		
		/**
		 * Ignores Coupon and returns the value of the map's first entry in iteration order, or 0
		 * when the map is empty.
		 */
		public float findCouponMoneys(){
			float m = 0;

			Iterator<Map.Entry<String, Float>> iterator = CouponMoney.entrySet().iterator();
			if(iterator.hasNext()){
				Map.Entry<String, Float> next = iterator.next();
				m = next.getValue();
			}
			return m;
		}
		
		
		/**
		 * 寻找优惠券的CouponCode
		 */
		public String findCouponCode(){
			// Null when CouponMoney is empty.
			String couponCode = null;
			
			Iterator<Map.Entry<String, Float>> iterator = CouponMoney.entrySet().iterator();
			if(iterator.hasNext()){
				Map.Entry<String, Float> next = iterator.next();
				couponCode = next.getKey();
			}
			return couponCode;
		}
		
		/**
		 * 寻找优惠券的标题
		 */
		public String findCouponTitle(){
			// CouponMoney must be non-empty, because a null code would throw on equals. The result
			// is null when no listed coupon carries that code.
			String couponCode = findCouponCode();
			String title = null;
			for(int i=0,len=Coupon.size();i<len;i++){
				if(couponCode.equals(Coupon.get(i).CouponCode)){
					title = Coupon.get(i).Title;
					break;
				}
			}
			return title;
		}
		
		
		
		
		
		
		
	}
}
