/*
 * Loads one subject's designs into a pull-to-refresh grid. loadData reads the subject id from the
 * intent and asks for the current page. requestDesigns lets only one request out at a time through
 * designRequest, and SubjectDesignHandler takes each reply. The refresh, pull, last-item and
 * item-click listeners all take this activity and work on its page, isLastPage and designRequest
 * fields. completeRefresh ends the pull after a reply.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.widget.TextView;

import api.ApiUrls;
import base.BaseActivity;

import adapter.GoodsGridAdapter;

import com.loopj.android.http.RequestHandle;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.request.IMallSubjectReq;
import com.torbedex.casedesign.http.model.response.IUserDesignRes;
import com.torbedex.casedesign.view.widget.pulltorefresh.PTRefreshGridView;

import manager.HttpManager;

/**
 * One subject's designs, 20 a page, in a pull-to-refresh grid; a design opens its detail page.
 * Opened with the subject's id and name as extras.
 */
public class SubjectActivity extends BaseActivity {

    /**
     * Callers put the subject id and its display title under these two keys.
     */
    public static final String EXTRA_SUBJECT_ID = "SubjectId";
    public static final String EXTRA_SUBJECT_NAME = "Name";

    PTRefreshGridView refreshView;
    GoodsGridAdapter designAdapter;
    String subjectId;
    /**
     * Starts at 1, so the first request asks for page 1.
     */
    int page = 1;
    boolean isLastPage;
    long refreshTime;
    /**
     * Non-null while a design request is out.
     */
    RequestHandle designRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        SubjectClickListener clickListener = new SubjectClickListener(this);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.iv_cart).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tvTitle)).setText(getIntent().getStringExtra(EXTRA_SUBJECT_NAME));

        refreshView = (PTRefreshGridView) findViewById(R.id.gridView);
        // The paging listeners are attached before the adapter is set. All of them act on this
        // activity's fields.
        refreshView.setOnRefreshListener(new SubjectRefreshListener(this));
        refreshView.setOnPullEventListener(new SubjectPullListener(this));
        refreshView.setOnLastItemVisibleListener(new SubjectLoadMoreListener(this));
        refreshView.setOnItemClickListener(new SubjectItemClickListener(this));
        designAdapter = new GoodsGridAdapter(this);
        refreshView.setAdapter(designAdapter);
    }

    @Override
    protected void loadData() {
        // A missing extra gives a null id, which is sent in the request as it is.
        subjectId = getIntent().getStringExtra(EXTRA_SUBJECT_ID);
        requestDesigns(new IMallSubjectReq(subjectId, page), true);
    }

    /** Asks for a page of the subject's designs unless a request is still running. */
    void requestDesigns(IMallSubjectReq request, boolean showLoading) {
        // A call made while a request is running is dropped, not queued, so a pull during a load
        // sends nothing.
        if (designRequest == null) {
            if (showLoading) {
                showLoading(R.string.please_wait, true);
            }
            designRequest = HttpManager.getInstance().getClient().post(this, ApiUrls.MALL_SUBJECT, request,
                    new SubjectDesignHandler(this, IUserDesignRes.class));
        }
    }

    /** Ends the pull and shows whether more pages follow. */
    void completeRefresh() {
        refreshView.completeRefresh();
        // The footer is told pages of 20. For example, with 40 designs and isLastPage false, it
        // shows that more follow.
        refreshView.updateFooter(!isLastPage, designAdapter.getCount(), 20);
    }
}
