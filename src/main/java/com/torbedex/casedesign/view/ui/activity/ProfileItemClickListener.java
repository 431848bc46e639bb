/*
 * Opens the design detail screen for a tapped work in UserProfileActivity's grid. It turns the
 * grid position into an adapter index and looks up the work's goods through CurrencyManager. It
 * then builds a TempGoodsTrans for the work's SKU and first image and stores it in CacheManager
 * under key 10. Finally it marks the source as USER, starts DesignDescActivity for result 10 and
 * remembers the index as clickedIndex.
 */
package com.torbedex.casedesign.view.ui.activity;

import manager.CurrencyManager;

import util.CacheManager;

import android.view.View;
import android.widget.AdapterView;

import com.torbedex.casedesign.http.model.Goods;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.WorksUserExt;
import com.umeng.analytics.MobclickAgent;

class ProfileItemClickListener implements AdapterView.OnItemClickListener {

    final UserProfileActivity activity;

    ProfileItemClickListener(UserProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int column = activity.gridView.getNumColumnsCompatible();
        // Header views are counted as whole rows of columns. With 2 columns and 1 header, position
        // 5 gives 5 - 2*1 = 3, while positions 0 and 1 give negative indexes and are ignored.
        int index = position - column * activity.gridView.getHeaderViewCount();
        if (index >= 0 && activity.worksAdapter.getCount() > index) {
            // 获取数据
            WorksUserExt work = activity.worksAdapter.getData(index);
            // 方案不存在的情况，无操作
            Goods goods = CurrencyManager.getInstance().getGoods(activity.getApplicationContext(), work.GoodsId);
            if (goods != null) {
                int targetIndex = goods.getSkuIndex(work.sku.SkuId);
                TempGoodsTrans result = TempGoodsTrans.Builder.create(goods)
                        .setWorksId(work.WorksId)
                        .setWorksImage(work.Source.get(0)).setSkuIndex(targetIndex)
                        .setJumpFlag(1).
                        builder(activity.getApplicationContext());
                // Nothing opens unless the builder returns a result with both goods and a SKU, and
                // clickedIndex is set only after the screen is launched.
                if (result != null && result.isHavaGoods() && result.isHavaGoodsSku()) {
                    // 存到缓存
                    CacheManager.put(10, result);
                    // 设置来源
                    DesignDescActivity.sourceType = DesignDescActivity.SourceType.USER;
                    // 转到详情页
                    activity.openActivityForResult(DesignDescActivity.class, true, 10);
                    activity.clickedIndex = index;
                }
            }
            // 统计点击个人主页情况
            MobclickAgent.onEvent(activity.getApplicationContext(), "200006");
        }
    }

}
