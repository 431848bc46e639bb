/*
 * Runs the phone-case designer. onCreate wires the views and the board, then asks the server for
 * the SKU's styles, which arrive through setStyles. The board can be set up only once both the
 * styles and a laid-out board area exist. Either may come first, so prepareBoard is called from
 * the layout listener and from setStyles, and it runs only once. After that, tabs switch the style
 * pages, the strip feeds photos into slots, and save hands the board to PrintFrameLayout;
 * onImageUploaded takes the uploaded image and opens its detail.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.torbedex.casedesign.AppConstants;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.BaseConfig;
import com.torbedex.casedesign.http.model.Goods;
import com.torbedex.casedesign.http.model.GoodsSku;
import com.torbedex.casedesign.http.model.GoodsStyle;
import com.torbedex.casedesign.http.model.PhotoInfo;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.http.model.WorksImage;
import com.torbedex.casedesign.http.model.request.IImageMaskReq;
import com.torbedex.casedesign.http.model.response.IImageMaskRes;
import com.torbedex.casedesign.view.widget.designer.design.MaskableFrameLayout;
import com.torbedex.casedesign.view.widget.designer.design.PhotoCollageController;
import com.torbedex.casedesign.view.widget.designer.design.PrintFrameLayout;

import java.util.ArrayList;

import api.ApiUrls;
import base.BaseActivity;
import manager.ConfigManager;
import manager.CurrencyManager;
import manager.HttpManager;
import util.CacheManager;
import util.ToastUtil;

/**
 * The designer: the SKU's styles as pages, each a case mask with photo slots, the chosen photos in
 * a strip below, and the board (PhotoCollageController) that moves photos into and between the
 * slots. The SKU is the config's first goods' first SKU.
 * Saving renders the design and uploads it through PrintFrameLayout, then opens its detail.
 */
public class DesignActivity extends BaseActivity {

    /**
     * Request code for the material library; onActivityResult reacts only to this code.
     */
    static final int REQUEST_PHOTOS = 11;

    /**
     * Set in loadData from the config; if the config has no goods or no SKU, the activity finishes
     * before this is set.
     */
    GoodsSku sku;
    ArrayList<GoodsStyle> styles;
    /**
     * Changed only by showStyle, and only to a valid index.
     */
    int currentPosition;
    /** Style pixels per screen pixel on the board. */
    float scale;
    PhotoCollageController board;
    MaskableFrameLayout maskLayout;
    PrintFrameLayout printLayout;

    private FrameLayout boardArea;
    private FrameLayout overlay;
    private View placeholder;
    private TextView hintText;
    private LinearLayout styleTabs;
    private LinearLayout photoStrip;
    /**
     * Set once by prepareBoard; until then showStyle and save do nothing.
     */
    private boolean boardReady;
    /**
     * One listener serves the buttons and every style tab; the tabs are told apart by their tag.
     */
    private final View.OnClickListener clickListener = new DesignClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);
        initViews();
        loadData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.design_title);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.tvSave).setOnClickListener(clickListener);
        findViewById(R.id.tvShuffle).setOnClickListener(clickListener);
        findViewById(R.id.tvAddPhoto).setOnClickListener(clickListener);
        boardArea = (FrameLayout) findViewById(R.id.flBoard);
        overlay = (FrameLayout) findViewById(R.id.flOverlay);
        maskLayout = (MaskableFrameLayout) findViewById(R.id.maskLayout);
        placeholder = findViewById(R.id.pbPlaceholder);
        hintText = (TextView) findViewById(R.id.tvHint);
        styleTabs = (LinearLayout) findViewById(R.id.llStyles);
        photoStrip = (LinearLayout) findViewById(R.id.llPhotos);

        // The number passed is 80 dp in pixels, for example 160 at density 2.0.
        board = new PhotoCollageController(this, Math.round(80 * getResources().getDisplayMetrics().density));
        printLayout = new PrintFrameLayout(this);
        // The board's drag handler returns whether the touch was consumed.
        maskLayout.setOnTouchListener((v, event) -> board.onDragTouch(v, event));
        // This listener is never removed, so it fires on every layout pass; the boardReady check
        // in prepareBoard turns the later calls into no-ops.
        boardArea.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                prepareBoard();
            }
        });
        // The strip starts from a new list filled with ConfigManager's current selection.
        showPhotos(new ArrayList<PhotoInfo>(ConfigManager.getInstance().getSelectedPhotos()));
    }

    @Override
    protected void loadData() {
        BaseConfig config = ConfigManager.getInstance().getConfig(this);
        // Goes down the chain from the goods list to the first goods and then its SKU list; any
        // missing or empty step closes the designer before a request is sent.
        if (config == null || config.GoodsList == null || config.GoodsList.isEmpty()
                || config.GoodsList.get(0).SkuList == null || config.GoodsList.get(0).SkuList.isEmpty()) {
            finish();
            return;
        }
        sku = config.GoodsList.get(0).SkuList.get(0);
        // The loading view stays up until the styles arrive, and isBusy reads it, so save is
        // refused meanwhile.
        showLoading(R.string.please_wait, true);
        HttpManager.getInstance().getClient().post(this, ApiUrls.DESIGN_STYLES, new IImageMaskReq(sku.SkuId),
                new DesignStylesHandler(this, IImageMaskRes.class));
    }

    /** The SKU's styles have arrived: one tab each, and the first is shown once the board is ready. */
    void setStyles(ArrayList<GoodsStyle> list) {
        // Tabs are labelled from 1 but tagged with the 0-based index: the tab labelled "3" carries
        // 2.
        styles = list;
        styleTabs.removeAllViews();
        for (int i = 0; i < list.size(); i++) {
            TextView tab = new TextView(this);
            tab.setText(String.valueOf(i + 1));
            tab.setPadding(24, 12, 24, 12);
            tab.setTag(R.id.view_1, Integer.valueOf(i));
            tab.setOnClickListener(clickListener);
            styleTabs.addView(tab);
        }
        // If the board area is already laid out, this call sets up the board; otherwise the layout
        // listener does it later.
        prepareBoard();
    }

    /**
     * Once the styles are known and the screen is laid out: sizes the mask layout to the SKU's
     * print region, fitted into the board area, and sets the board up over the overlay.
     */
    private void prepareBoard() {
        // A width or height of 0 means layout has not happened yet; without styles there is
        // nothing to show.
        if (boardReady || styles == null || styles.isEmpty() || boardArea.getWidth() == 0 || boardArea.getHeight() == 0) {
            return;
        }
        // Raised first, because the setLayoutParams below causes another layout pass, which this
        // flag turns into a no-op.
        boardReady = true;
        GoodsSku.SkuRegion region = sku.Region;
        // The larger ratio fits the region inside the area and keeps its shape. For example, a
        // 1000×2000 region in a 500×800 area gives max(2, 2.5) = 2.5, so the mask is 400×800.
        scale = Math.max((float) region.W / boardArea.getWidth(), (float) region.H / boardArea.getHeight());
        int width = Math.round(region.W / scale);
        int height = Math.round(region.H / scale);
        maskLayout.setLayoutParams(new FrameLayout.LayoutParams(width, height, Gravity.CENTER));
        int[] areaAt = new int[2];
        int[] overlayAt = new int[2];
        boardArea.getLocationInWindow(areaAt);
        overlay.getLocationInWindow(overlayAt);
        // The mask's rectangle in the overlay's coordinates: the area's offset from the overlay
        // plus half the spare space. With the area at x=0 on the overlay, a width of 500 and a
        // mask of 400, left is 50.
        int left = areaAt[0] - overlayAt[0] + (boardArea.getWidth() - width) / 2;
        int top = areaAt[1] - overlayAt[1] + (boardArea.getHeight() - height) / 2;
        // A pulse from full to 30% opacity over 800 ms that reverses forever; the board gets it
        // together with the hint text.
        Animation hint = new AlphaAnimation(1f, 0.3f);
        hint.setDuration(800);
        hint.setRepeatCount(Animation.INFINITE);
        hint.setRepeatMode(Animation.REVERSE);
        board.setup(maskLayout, overlay, new Rect(left, top, left + width, top + height), scale, placeholder,
                hintText, hint);
        showStyle(0);
    }

    /** Shows the style page at position. */
    void showStyle(int position) {
        // Calls made before setup or with an out-of-range position are ignored and leave the
        // current page as it was.
        if (!boardReady || position < 0 || position >= styles.size()) {
            return;
        }
        currentPosition = position;
        // The tabs were added in style order, so only the tab at position ends up selected.
        for (int i = 0; i < styleTabs.getChildCount(); i++) {
            styleTabs.getChildAt(i).setSelected(i == position);
        }
        board.setStyleMask(position, styles.get(position));
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    /** The photos to design with: in the strip, from which a long press drags one into a slot. */
    void showPhotos(ArrayList<PhotoInfo> photos) {
        // The board gets the same list the strip is built from, so the index in each thumbnail's
        // tag points into the board's list.
        board.setPhotos(photos);
        photoStrip.removeAllViews();
        // Each thumbnail is a square of 64 dp in pixels.
        int size = Math.round(64 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < photos.size(); i++) {
            ImageView view = new ImageView(this);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(R.id.view_1, Integer.valueOf(i));
            view.setOnTouchListener((v, event) -> board.onLongPressTouch(v, event));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMargins(4, 4, 4, 4);
            photoStrip.addView(view, params);
            ImageLoader.getInstance().displayImage(photos.get(i).toPath(), view, AppConstants.DEFAULT_DISPLAY_OPTIONS);
        }
    }

    /** Opens the material library; its selection comes back in onActivityResult. */
    public void choosePhoto() {
        openActivityForResult(MateriaActivity.class, true, REQUEST_PHOTOS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_PHOTOS) {
            // The selection is read again whatever the resultCode, so a cancelled pick still
            // refreshes the strip and the slot.
            ArrayList<PhotoInfo> photos = new ArrayList<PhotoInfo>(ConfigManager.getInstance().getSelectedPhotos());
            showPhotos(photos);
            // Chosen from a slot's menu: the last photo chosen replaces the slot's.
            board.setSlotPhoto(photos.isEmpty() ? null : photos.get(photos.size() - 1));
        }
    }

    /** Loads the photo at size and hands it, filtered by the board, to the slot of the menu. */
    public void openPhotoEditor(String path, ImageSize size) {
        // The loading view makes isBusy true until one of the three callbacks below hides it.
        showLoading(R.string.please_wait, false);
        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheOnDisk(true).build();
        ImageLoader.getInstance().loadImage(path, size, options, new SimpleImageLoadingListener() {
            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                hideLoading();
                board.setSlotBitmap(loadedImage);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                // Failure and cancel both pass null, so the board always gets an answer for the
                // slot.
                hideLoading();
                board.setSlotBitmap(null);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
                hideLoading();
                board.setSlotBitmap(null);
            }
        });
    }

    /** Touches wait while a load or a save runs. */
    public boolean isBusy() {
        return isLoadingShown();
    }

    void save() {
        // Ignored while a load runs or before the board is set up.
        if (isBusy() || !boardReady) {
            return;
        }
        // At least one filled slot is needed; an empty design only shows a toast.
        if (!board.hasFilledSlot()) {
            ToastUtil.show(this, R.string.design_empty);
            return;
        }
        printLayout.print(board, sku);
    }

    /** The design is saved: its detail opens, handed over in CacheManager slot 10. */
    public void onImageUploaded(WorksImage image) {
        // The goods are looked up by the SKU's GoodsId; if none is found, no page opens.
        Goods goods = CurrencyManager.getInstance().getGoods(this, sku.GoodsId);
        if (goods == null) {
            return;
        }
        // The SKU's position within the goods is found by its SkuId, and jump flag 0 is passed on
        // as it is.
        TempGoodsTrans trans = TempGoodsTrans.Builder.create(goods).setWorksId(image.WorksId).setWorksImage(image.ImgFileUrl)
                .setSkuIndex(goods.getSkuIndex(sku.SkuId)).setJumpFlag(0).builder(this);
        CacheManager.put(10, trans);
        // A static field, set just before the detail opens, so its value applies to this opening.
        DesignDescActivity.sourceType = DesignDescActivity.SourceType.USER;
        openActivityForResult(DesignDescActivity.class, true, 10);
    }

    @Override
    protected void onDestroy() {
        // The board is released before the activity's own teardown.
        board.release();
        super.onDestroy();
    }
}
