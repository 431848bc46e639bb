/*
 * Shows the material library as a pull-to-refresh list, with a Done button labelled with the
 * number of items selected in ConfigManager. onCreate builds the views, loads page 1 and sets the
 * label. loadMateria sends a request only while materiaRequest is null, so that field marks a
 * request in flight. Coming back from request code 13 either clicks the Done button, for result
 * 999, or redraws the list and the label, for any other result.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import adapter.MateriaAdapter;
import api.ApiUrls;
import base.BaseActivity;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.request.IMateriaReq;
import com.torbedex.casedesign.http.model.response.IMateriaRes;
import com.torbedex.casedesign.view.widget.pulltorefresh.PTRefreshListView;
import manager.ConfigManager;
import manager.HttpManager;

public class MateriaActivity extends BaseActivity {

    /**
     * Holds the pending request; while it is non-null, further loads are skipped.
     */
    IMateriaReq materiaRequest;

    MateriaAdapter adapter;

    PTRefreshListView listView;

    boolean hasMore;

    int page = 1;

    long lastLoadTime;

    private TextView addButton;

    private View.OnClickListener clickListener = new MateriaClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materia);
        initViews();
        loadData();
        updateCountText();
    }

    @Override
    protected void initViews() {

        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

        TextView titleText = (TextView) findViewById(R.id.tvTopTitle);
        titleText.setText(R.string.material_library);

        addButton = (TextView) findViewById(R.id.tvAdd);
        addButton.setOnClickListener(clickListener);

        listView = (PTRefreshListView) findViewById(R.id.listView);
        listView.getRefreshableView().setDivider(new ColorDrawable(Color.WHITE));
        listView.getRefreshableView().setDividerHeight(15);
        listView.getRefreshableView().setSelector(new ColorDrawable(Color.TRANSPARENT));

        listView.setOnPullEventListener(new MateriaPullEventListener(this));
        listView.setOnRefreshListener(new MateriaRefreshListener(this));
        listView.setOnLastItemVisibleListener(new MateriaLastItemListener(this));

        // Created here but attached to the list only in loadData, so loadData must follow
        // initViews.
        adapter = new MateriaAdapter(this, new MateriaItemClickListener(this));
    }

    @Override
    protected void loadData() {
        listView.setAdapter(adapter);
        loadMateria(1, true);
    }

    /**
     * Rebuilds the label from ConfigManager's current count; with 3 selected, lib_ok is formatted
     * with 3 and MAX_SELECTED.
     */
    final void updateCountText() {
        int count = ConfigManager.getInstance().getSelectedCount();
        addButton.setText(getString(R.string.lib_ok, count, ConfigManager.MAX_SELECTED));
    }

    /**
     * The request object and the handler are both built with the same page number.
     */
    void loadMateria(int page, boolean showLoading) {

        if (materiaRequest == null) {

            if (showLoading) {
                showLoading(R.string.please_wait, true);
            }

            materiaRequest = new IMateriaReq(page);
            MateriaHandler handler = new MateriaHandler(this, IMateriaRes.class, page);
            HttpManager.getInstance().getClient().post(this, ApiUrls.MATERIA_LIST, materiaRequest, handler);
        }
    }

    @Override
    protected void onGlobalEvent(String key, Object obj) {
    }

    final void updateListFooter() {

        listView.completeRefresh();

        if (adapter == null) {
            return;
        }

        // The footer gets hasMore, the number of loaded items and a page size of 5.
        listView.updateFooter(hasMore, adapter.getItems().size(), 5);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 999 on request 13 reuses the Done button's click handling rather than repeating
        // it.
        if (requestCode == 13 && resultCode == 999) {
            addButton.performClick();
        }  else if (requestCode == 13) {

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }

            updateCountText();
        }
    }

}
