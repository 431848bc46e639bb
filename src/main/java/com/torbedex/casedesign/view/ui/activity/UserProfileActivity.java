/*
 * Builds the profile page. A grid header holds the avatar, the name, the works count and the cart
 * badge, above a grid of the user's works loaded PAGE_SIZE at a time. Through worksRequest,
 * loadWorks lets only one works request out at a time; ProfileWorksHandler takes each page, and
 * completeRefresh updates the footer and the count. onResume shows the stored cart count and asks
 * for the cart list again. Deleting runs through showDeleteDialog, deleteWork and
 * DeleteWorkHandler, and avatar changes run through changeAvatar, onActivityResult and
 * uploadAvatar, with showAvatar displaying an image by URL.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiUrls;
import adapter.UserWorksAdapter;
import base.BaseActivity;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.UserInfo;
import com.torbedex.casedesign.http.model.request.BaseRequest;
import com.torbedex.casedesign.http.model.response.BaseResponse;
import com.torbedex.casedesign.http.model.response.ICartRes;
import com.torbedex.casedesign.http.model.response.IUserDesignRes;
import com.torbedex.casedesign.http.model.response.IUserPhotoRes;
import com.torbedex.casedesign.view.widget.CsGridViewFooterLoading;
import com.torbedex.casedesign.view.widget.pulltorefresh.PTRefreshGridView;
import manager.AccountManager;

import java.io.FileNotFoundException;
import java.io.InputStream;

/**
 * The signed-in user's page: avatar, the orders and cart entries with the cart count, and a
 * pull-to-refresh grid of the user's works, 20 a page. A tap on a work opens its detail, a long
 * press offers to delete it.
 */
public class UserProfileActivity extends BaseActivity {

    /**
     * Used again as the footer's page size in completeRefresh.
     */
    static final int PAGE_SIZE = 20;

    /**
     * Request code for the image picker. onActivityResult uploads only results that carry it.
     */
    private static final int REQUEST_AVATAR = 11;

    PTRefreshGridView refreshView;

    /**
     * The grid inside the pull-to-refresh wrapper. The header and the long-press listener are
     * added to it directly.
     */
    CsGridViewFooterLoading gridView;

    UserWorksAdapter worksAdapter;

    /** The works request on its way; a new one goes out only while this is null. */
    RequestHandle worksRequest;

    int currentPage = 0;

    boolean isLastPage;

    /** The work whose detail was opened last. */
    int clickedIndex = -1;

    private ImageView avatarView;

    TextView workCountView, cartCountView;

    private final View.OnClickListener clickListener = new ProfileClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_profile);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.ivTopRightImg).setOnClickListener(clickListener);

        refreshView = (PTRefreshGridView) findViewById(R.id.gridView);
        gridView = refreshView.getRefreshableView();

        // Inflating with the grid as parent but not attaching gives the header the grid's layout
        // params before addHeaderView adds it.
        View header = getLayoutInflater().inflate(R.layout.header_user_profile, gridView, false);
        gridView.addHeaderView(header);
        avatarView = (ImageView) header.findViewById(R.id.ivAvatar);
        avatarView.setOnClickListener(clickListener);
        header.findViewById(R.id.view_1).setOnClickListener(clickListener);
        header.findViewById(R.id.view_2).setOnClickListener(clickListener);
        workCountView = (TextView) header.findViewById(R.id.tvWorksCount);
        cartCountView = (TextView) header.findViewById(R.id.tvCount);
        UserInfo user = AccountManager.getInstance().getUser();
        // Without a signed-in user, the name view keeps the text from the layout.
        if (user != null) {
            ((TextView) header.findViewById(R.id.tvUserName)).setText(user.UserName);
        }

        worksAdapter = new UserWorksAdapter(this);
        refreshView.setAdapter(worksAdapter);
        refreshView.setOnItemClickListener(new ProfileItemClickListener(this));
        // The long-press listener goes on the inner grid, while the other listeners are set
        // through the wrapper.
        gridView.setOnItemLongClickListener(new ProfileItemLongClickListener(this));
        refreshView.setOnLastItemVisibleListener(new ProfileLoadMoreListener(this));
        // A pull reloads page 1 without the loading dialog. It is dropped if a works request is
        // already out.
        refreshView.setOnRefreshListener(v -> loadWorks(1, false));
        // Shows the adapter's count before any page has arrived.
        updateWorkCount();
    }

    @Override
    protected void loadData() {
        loadWorks(1, true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart may have changed on another screen.
        updateCartCount();
        // No handle is kept for this request, so every resume sends one, even if an earlier
        // request is still out.
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.CART_LIST, new BaseRequest(),
                new CartCountHandler(this, ICartRes.class));
    }

    @Override
    public void onGlobalEvent(String key, Object obj) {
        // Leaving the account closes this screen.
        if (key.equals("global_account_exit")) {
            onBackPressed();
        }
    }

    /** Asks for one page of the user's works, unless a works request is on its way. */
    void loadWorks(int page, boolean showLoading) {
        // A call made while a works request is out is dropped, not queued.
        if (worksRequest == null) {
            if (showLoading) {
                showLoading(R.string.please_wait, true);
            }
            BaseRequest req = new BaseRequest();
            // The page goes out as "Page", and the handler receives the same number.
            req.put("Page", page);
            worksRequest = AccountManager.getInstance().getHttpClient().post(this, ApiUrls.USER_WORKS, req,
                    new ProfileWorksHandler(this, IUserDesignRes.class, page));
        }
    }

    /** Ends the pull, sets the grid's footer and the works count after a works reply. */
    void completeRefresh() {
        refreshView.completeRefresh();
        // The footer gets the works count and PAGE_SIZE. For example, 40 works with isLastPage
        // false means two full pages with more to come.
        refreshView.updateFooter(!isLastPage, worksAdapter.getCount(), PAGE_SIZE);
        updateWorkCount();
    }

    void showDeleteDialog(int index) {
        new AlertDialog.Builder(this).setMessage(R.string.profile_delete_work)
                .setPositiveButton(R.string.confirm, new DeleteConfirmListener(this, index))
                .setNegativeButton(R.string.cancel, new DismissDialogListener(this)).show();
    }

    void deleteWork(int position) {
        showLoading(R.string.please_wait, false);
        BaseRequest req = new BaseRequest();
        // position indexes the adapter's data, and the same position goes to DeleteWorkHandler.
        req.put("WorksId", worksAdapter.getData(position).WorksId);
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.USER_WORKS_DELETE, req,
                new DeleteWorkHandler(this, BaseResponse.class, position));
    }

    void updateWorkCount() {
        workCountView.setText(getString(R.string.profile_works_count, worksAdapter.getCount()));
    }

    void updateCartCount() {
        int count = AccountManager.getInstance().getCartCount();
        cartCountView.setText(Integer.toString(count));
        // A count of 0 hides the badge instead of showing "0".
        cartCountView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    /** Lets the user pick an image; onActivityResult uploads it. */
    void changeAvatar() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        startActivityForResult(intent, REQUEST_AVATAR);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, a null intent or a missing Uri uploads nothing.
        if (requestCode == REQUEST_AVATAR && resultCode == RESULT_OK && data != null && data.getData() != null) {
            uploadAvatar(data);
        }
    }

    private void uploadAvatar(Intent data) {
        InputStream image;
        try {
            // If the chosen content cannot be opened, the upload is skipped with no message and no
            // loading dialog.
            image = getContentResolver().openInputStream(data.getData());
        } catch (FileNotFoundException e) {
            return;
        }
        showLoading(R.string.please_wait, false);
        BaseRequest req = new BaseRequest();
        // The stream goes out as the part "Photo" with the file name avatar.png, whatever the
        // picked image's format.
        req.put("Photo", image, "avatar.png");
        AccountManager.getInstance().getHttpClient().post(this, ApiUrls.USER_PHOTO, req,
                new AvatarUploadHandler(this, IUserPhotoRes.class));
    }

    /** Shows the uploaded avatar. */
    void showAvatar(String url) {
        // ImageLoader loads the URL into the header's avatar view.
        ImageLoader.getInstance().displayImage(url, avatarView);
    }
}
