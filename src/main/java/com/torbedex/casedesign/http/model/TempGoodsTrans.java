/*
 * Gathers what the design detail screen needs into one Serializable object. Builder.create sets
 * the goods, the setters add the rest, and builder resolves the SKU from the index, so getSku is
 * null until builder has run.
 */
package com.torbedex.casedesign.http.model;

import android.content.Context;

import java.io.Serializable;

/**
 * A design handed to the design detail screen: the goods, the chosen SKU, the design and its image, and
 * where the screen was opened from.
 */
public class TempGoodsTrans implements Serializable {
	private Goods goods;
	private GoodsSku sku;
	/**
	 * Defaults to 0, so if no index is set the first SKU is chosen.
	 */
	private int skuIndex;
	private String worksId;
	private String worksImage;
	private int jumpFlag;

	public Goods getGoods() {
		return goods;
	}

	public GoodsSku getSku() {
		return sku;
	}

	public int getSkuIndex() {
		return skuIndex;
	}

	public String getWorksId() {
		return worksId;
	}

	public String getWorksImage() {
		return worksImage;
	}

	public int getJumpFlag() {
		return jumpFlag;
	}

	public boolean isHavaGoods() {
		return goods != null;
	}

	public boolean isHavaGoodsSku() {
		return sku != null;
	}

	/**
	 * Setters return this so calls can be chained; create must be the first call.
	 */
	public static class Builder {
		/**
		 * builder returns this same instance, so setter calls made after building change the
		 * object already handed out.
		 */
		private final TempGoodsTrans trans = new TempGoodsTrans();

		public static Builder create(Goods goods) {
			Builder builder = new Builder();
			builder.trans.goods = goods;
			return builder;
		}

		public Builder setWorksId(String worksId) {
			trans.worksId = worksId;
			return this;
		}

		public Builder setWorksImage(String worksImage) {
			trans.worksImage = worksImage;
			return this;
		}

		public Builder setSkuIndex(int skuIndex) {
			trans.skuIndex = skuIndex;
			return this;
		}

		public Builder setJumpFlag(int jumpFlag) {
			trans.jumpFlag = jumpFlag;
			return this;
		}

		/**
		 * Picks the SKU at the set index from the goods' SKU list; an index outside it leaves
		 * the SKU null.
		 */
		public TempGoodsTrans builder(Context context) {
			Goods goods = trans.goods;
			// Bounds are checked against the list, e.g. 3 SKUs with index 3, or an empty list,
			// leave sku null.
			if (goods != null && goods.SkuList != null && trans.skuIndex >= 0 && trans.skuIndex < goods.SkuList.size()) {
				trans.sku = goods.SkuList.get(trans.skuIndex);
			}
			return trans;
		}
	}
}
