/*
 * Shows the items of one material as a pull-to-refresh grid, for the material placed in
 * CacheManager under key 13. Without that object the screen backs out before any view is wired.
 * Otherwise it binds the material's Library to the adapter, loads page 1 for the material's
 * TypesId and labels the Done button with the selected count. loadMateriaSub sends a request only
 * while materiaSubRequest is null.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import adapter.MateriaSubAdapter;
import api.ApiUrls;
import base.BaseActivity;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.IMateria;
import com.torbedex.casedesign.http.model.request.IMateriaSubReq;
import com.torbedex.casedesign.http.model.response.IMateriaSubRes;
import com.torbedex.casedesign.view.widget.pulltorefresh.PTRefreshGridView;
import manager.ConfigManager;
import manager.HttpManager;
import util.CacheManager;

public class MateriaSubActivity extends BaseActivity {

    IMateriaSubReq materiaSubRequest;

    PTRefreshGridView gridView;

    MateriaSubAdapter adapter;

    private TextView addButton;

    int page = 1;

    IMateria materia;

    long lastLoadTime;

    private View.OnClickListener clickListener = new MateriaSubClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_materia_sub);

        // instanceof is false both for null and for other types, so either case leaves materia
        // null.
        Object obj = CacheManager.get(13);
        if (obj != null && obj instanceof IMateria) {
            this.materia = (IMateria) obj;
        }

        // Skipping initViews and loadData matters because loadData reads materia.Library.
        if (materia == null) {
            onBackPressed();
        } else {
            initViews();
            loadData();
            updateCountText();
        }
    }

    @Override
    protected void initViews() {

        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

        TextView titleText = (TextView) findViewById(R.id.tvTopTitle);
        addButton = (TextView) findViewById(R.id.tvAdd);
        addButton.setOnClickListener(clickListener);

        gridView = (PTRefreshGridView) findViewById(R.id.gridView);
        gridView.setOnPullEventListener(new MateriaSubPullEventListener(this));
        gridView.setOnItemClickListener(new MateriaSubItemClickListener(this));
        gridView.setOnRefreshListener(new MateriaSubRefreshListener(this));

        // Attached in loadData, after the library is set on it.
        adapter = new MateriaSubAdapter(this, new MateriaSubAddListener(this));

    }

    @Override
    protected void loadData() {
        adapter.setLibrary(materia.Library);
        gridView.setAdapter(adapter);
        loadMateriaSub(1,true);
    }

    final void updateCountText() {
        int count = ConfigManager.getInstance().getSelectedCount();
        // With 2 selected, the label reads Done(2/ followed by ConfigManager.MAX_SELECTED and a
        // closing parenthesis; here the text is built in code rather than from a string resource.
        addButton.setText("Done" + "(" + count + "/" + ConfigManager.MAX_SELECTED + ")");
    }

    void loadMateriaSub(int page, boolean showLoading) {

        if (materiaSubRequest == null) {

            if (showLoading) {
                showLoading(R.string.please_wait, true);
            }

            // The request carries the page and the material's TypesId.
            materiaSubRequest = new IMateriaSubReq(page, materia.TypesId);

            MateriaSubHandler handler = new MateriaSubHandler(this, IMateriaSubRes.class, page);
            HttpManager.getInstance().getClient().post(this, ApiUrls.MATERIA_SUB_LIST, materiaSubRequest, handler);
        }

    }

    @Override
    protected void onGlobalEvent(String key, Object obj) {
    }

    final void updateGridFooter() {

        // Ends the grid's pull-to-refresh state.
        gridView.completeRefresh();

        if (adapter == null) {
            return;
        }
    }

}
