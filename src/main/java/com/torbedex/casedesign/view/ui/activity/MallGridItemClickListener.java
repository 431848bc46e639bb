/*
 * Opens the detail page for a design tapped in the mall's hot-sale grid. The tap position becomes
 * an index into the grid adapter, and CurrencyManager supplies the design's goods. A
 * TempGoodsTrans is then built from the goods, the design id, its first source image and the index
 * of its SKU within the goods.
 */
package com.torbedex.casedesign.view.ui.activity;

import manager.CurrencyManager;

import util.CacheManager;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.casedesign.http.model.Goods;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.WorksUserExt;

class MallGridItemClickListener implements AdapterView.OnItemClickListener {

    final MallActivity activity;

    MallGridItemClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Header rows fill whole grid rows; taps outside the designs are ignored.
        int index = position - activity.gridView.getRefreshableView().getHeaderViewCount()
                * activity.gridView.getRefreshableView().getNumColumnsCompatible();
        if (index < 0 || index >= activity.gridAdapter.getCount()) {
            return;
        }
        WorksUserExt work = activity.gridAdapter.getData(index);
        Goods goods = CurrencyManager.getInstance().getGoods(activity.getApplicationContext(), work.GoodsId);
        // A design whose goods are not known locally, or that carries no SKU, opens nothing.
        if (goods == null || work.sku == null) {
            return;
        }
        TempGoodsTrans result = TempGoodsTrans.Builder.create(goods)
                .setWorksId(work.WorksId)
                .setWorksImage(work.Source.get(0)).setSkuIndex(goods.getSkuIndex(work.sku.SkuId))
                .setJumpFlag(1).builder(activity.getApplicationContext());
        // The design goes to the detail page in cache slot 10.
        if (result.isHavaGoods() && result.isHavaGoodsSku()) {
            CacheManager.put(10, result);
            // sourceType is static on DesignDescActivity, so it is set before the screen starts.
            DesignDescActivity.sourceType = DesignDescActivity.SourceType.MALL;
            activity.openActivityForResult(DesignDescActivity.class, true, 10);
        }
    }

}
