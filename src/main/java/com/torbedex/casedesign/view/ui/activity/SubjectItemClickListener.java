/*
 * Opens the design detail screen for a tapped design in SubjectActivity's grid. Like the profile
 * grid listener, it turns the position into an adapter index, resolves the work's goods and SKU,
 * and caches the built TempGoodsTrans under key 10. Unlike that listener, it marks the source as
 * MALL and records no clicked index or analytics event.
 */
package com.torbedex.casedesign.view.ui.activity;

import manager.CurrencyManager;

import util.CacheManager;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.casedesign.http.model.Goods;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.WorksUserExt;

class SubjectItemClickListener implements AdapterView.OnItemClickListener {

    final SubjectActivity activity;

    SubjectItemClickListener(SubjectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        int column = activity.refreshView.getRefreshableView().getNumColumnsCompatible();
        // Header views are counted as whole rows of columns. With 3 columns and 1 header, position
        // 4 gives 4 - 3 = 1, and positions 0 to 2 are ignored.
        int index = position
                - activity.refreshView.getRefreshableView().getHeaderViewCount() * column;
        if (index >= 0 && activity.designAdapter.getCount() > index) {
            // 获取数据
            WorksUserExt work = activity.designAdapter.getData(index);
            // 方案不存在的情况，无操作
            Goods goods = CurrencyManager.getInstance().getGoods(
                    activity.getApplicationContext(), work.GoodsId);
            if (goods == null) {
                // When no goods match the work's GoodsId, the tap does nothing.
                return;
            }
            int targetIndex = goods.getSkuIndex(work.sku.SkuId);
            TempGoodsTrans result = TempGoodsTrans.Builder.create(goods)
                    .setWorksId(work.WorksId)
                    .setWorksImage(work.Source.get(0)).setSkuIndex(targetIndex)
                    .setJumpFlag(1).builder(activity.getApplicationContext());
            // DesignDescActivity starts for result 10 only when the builder returns goods with a
            // SKU; otherwise the tap is dropped without a message.
            if (result != null && result.isHavaGoods() && result.isHavaGoodsSku()) {
                // 存到缓存
                CacheManager.put(10, result);
                // 设置来源
                DesignDescActivity.sourceType = DesignDescActivity.SourceType.MALL;
                // 转到详情页
                activity.openActivityForResult(DesignDescActivity.class, true, 10);
            }
        }
    }
}
