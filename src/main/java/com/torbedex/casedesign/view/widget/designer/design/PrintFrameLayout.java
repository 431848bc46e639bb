/*
 * Turns the designer board into one print image and saves it as a new work on the server. print
 * stores the board and a new WorkInfo, then hands off to the main-thread handler. startRender
 * copies each filled slot into an ImageView at its style's rectangle, lays the frame out at the
 * region size and gives it to BitmapSaveTask. uploadBytes keeps the bytes and requests the work.
 * startUpload needs the created work: it writes the bytes to a cache file and posts them under a
 * progress dialog. WorkInfo carries the state between these steps.
 */
package com.torbedex.casedesign.view.widget.designer.design;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.loopj.android.http.RequestHandle;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.GoodsSku;
import com.torbedex.casedesign.http.model.StylePic;
import com.torbedex.casedesign.http.model.WorksUserExt;
import com.torbedex.casedesign.http.model.request.IWorksCreateReq;
import com.torbedex.casedesign.http.model.request.IWorksImageReq;
import com.torbedex.casedesign.http.model.response.IWorksImageRes;
import com.torbedex.casedesign.http.model.response.IWorksUserExtRes;
import com.torbedex.casedesign.view.ui.activity.DesignActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import api.ApiUrls;
import manager.AccountManager;
import util.CacheDirUtils;

/**
 * Saves a design: lays the board's filled slots out at the SKU's print size (GoodsSku.SkuRegion,
 * in the styles' pixels), renders and compresses them in BitmapSaveTask, creates the work on the
 * server and uploads the image with a progress dialog that can cancel it. The activity hears of
 * the saved image through onImageUploaded.
 */
public class PrintFrameLayout extends FrameLayout {

    final DesignActivity activity;
    /**
     * Bound to the main looper, so its messages run on the UI thread.
     */
    final Handler handler;
    /** The request in flight; the response handlers clear it. */
    RequestHandle request;
    WorkInfo workInfo;
    private PhotoCollageController board;
    private ProgressDialog progressDialog;

    public PrintFrameLayout(DesignActivity activity) {
        super(activity);
        this.activity = activity;
        handler = new Handler(Looper.getMainLooper(), new LayoutMessageHandler(this));
    }

    /** Starts saving the board's design on the SKU. */
    public void print(PhotoCollageController board, GoodsSku sku) {
        this.board = board;
        // A fresh WorkInfo per call drops any earlier save's bytes and work.
        workInfo = new WorkInfo(sku);
        activity.showLoading(R.string.please_wait, false);
        // The work goes on from the handler's message 0, not inside this call.
        handler.sendEmptyMessage(0);
    }

    /** Lays out a copy of each filled slot, as it shows, at its place on the print. */
    void startRender() {
        GoodsSku.SkuRegion region = workInfo.sku.Region;
        // Removing old copies keeps repeated saves from stacking them.
        removeAllViews();
        // Bounded by both lists so index i is valid in each: 3 slots and 2 styles give 2 copies.
        int count = Math.min(board.maskLayout.getChildCount(), board.styles.size());
        for (int i = 0; i < count; i++) {
            View slot = board.maskLayout.getChildAt(i);
            // Slots without a photo tag stay off the print; zero-sized ones are skipped because
            // Bitmap.createBitmap rejects a zero width or height.
            if (slot.getTag(board.photoTagKey) == null || slot.getWidth() == 0 || slot.getHeight() == 0) {
                continue;
            }
            Bitmap shot = Bitmap.createBitmap(slot.getWidth(), slot.getHeight(), Bitmap.Config.ARGB_8888);
            slot.draw(new Canvas(shot));
            StylePic pic = board.styles.get(i);
            ImageView view = new ImageView(getContext());
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            view.setImageBitmap(shot);
            LayoutParams params = new LayoutParams(pic.W, pic.H);
            params.leftMargin = pic.X;
            params.topMargin = pic.Y;
            addView(view, params);
        }
        // Exact specs make getWidth and getHeight equal region.W and region.H, which renderBitmap
        // relies on.
        measure(MeasureSpec.makeMeasureSpec(region.W, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(region.H, MeasureSpec.EXACTLY));
        layout(0, 0, region.W, region.H);
        // Laid out at the print size itself, so the task has nothing to rescale.
        new BitmapSaveTask(this, region.Margin, region).execute();
    }

    Bitmap renderBitmap() {
        // Returns null when the frame is not laid out, instead of letting createBitmap throw.
        if (getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }

    /** The bitmap enlarged factor times; the source is recycled when a new one is made. */
    Bitmap scaleBitmap(Bitmap source, int factor) {
        if (factor <= 1) {
            return source;
        }
        // Both sides are multiplied by the factor: 200x300 with factor 2 gives 400x600.
        Bitmap scaled = Bitmap.createScaledBitmap(source, source.getWidth() * factor, source.getHeight() * factor, true);
        // createScaledBitmap can return the source itself when the size is unchanged, so the
        // source is freed only when a different bitmap came back.
        if (scaled != source) {
            source.recycle();
        }
        return scaled;
    }

    /** PNG bytes of the bitmap, which is recycled. */
    byte[] compressBitmap(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        boolean done = bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Recycled even when compression fails, in which case null is returned.
        bitmap.recycle();
        return done ? out.toByteArray() : null;
    }

    /** Keeps the print's bytes and creates the work they belong to. */
    void uploadBytes(Object bytes) {
        // Anything but a byte[] or null throws ClassCastException here.
        workInfo.bytes = (byte[]) bytes;
        request = AccountManager.getInstance().getHttpClient().post(activity, ApiUrls.WORKS_CREATE,
                new IWorksCreateReq(workInfo.sku.GoodsId, workInfo.sku.SkuId),
                new LayoutResponseHandler(this, IWorksUserExtRes.class));
    }

    /** Uploads the print as the created work's image. */
    void startUpload() {
        // Needs userExt set through setUserExt first, or this throws NullPointerException; the
        // work id names the cache file, so a retry for the same work overwrites it.
        File file = CacheDirUtils.getCacheFile(activity, "works_" + workInfo.userExt.WorksId + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(workInfo.bytes);
            } finally {
                out.close();
            }
            request = AccountManager.getInstance().getHttpClient().post(activity, ApiUrls.WORKS_IMAGE,
                    new IWorksImageReq(workInfo.userExt.WorksId, file),
                    new ImageUploadResponseHandler(this, IWorksImageRes.class, Uri.fromFile(file).toString()));
        } catch (IOException e) {
            // A failed write ends the save here, before any dialog is made.
            activity.hideLoading();
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(activity.getString(R.string.design_uploading));
        progressDialog.setMax(100);
        // Back can't dismiss the dialog, so the Cancel button is the only way out.
        progressDialog.setCancelable(false);
        progressDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.cancel),
                new DialogCancelClickListener(this));
        progressDialog.show();
    }

    /** Shows the upload's progress; the answer's own download is not shown. */
    void updateProgress(boolean download, int current, int count) {
        if (!download && progressDialog != null && count > 0) {
            // Long arithmetic keeps current*100 from overflowing int; 512 of 2048 bytes gives 25.
            progressDialog.setProgress((int) (current * 100L / count));
        }
    }

    void hideProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // Cleared so later progress callbacks find null and do nothing.
        progressDialog = null;
    }

    /** Stops the save wherever it is: the requests of the screen are cancelled. */
    void cancelUpload() {
        // Cancels every request made with this activity as context, not only request, and
        // interrupts ones already running.
        AccountManager.getInstance().getHttpClient().cancelRequests(activity, true);
        request = null;
        hideProgress();
        activity.hideLoading();
    }

    /** What is being saved: the SKU, the print's bytes and, once created, the work. */
    static class WorkInfo {
        final GoodsSku sku;
        byte[] bytes;
        /**
         * Null until setUserExt is called; startUpload reads WorksId from it.
         */
        WorksUserExt userExt;

        WorkInfo(GoodsSku sku) {
            this.sku = sku;
        }

        void setUserExt(WorksUserExt userExt) {
            this.userExt = userExt;
        }
    }
}
