package com.torbedex.casedesign.view.widget.designer.design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.torbedex.casedesign.http.model.GoodsSku;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class EditDesignFrameLayoutHolderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loadDesignShowsTheDesignInsideTheScaledMask() throws Exception {
        // loadDesign reaches the loader through ImageLoader.getInstance(), which must be given a
        // configuration first.
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        GoodsSku sku = new GoodsSku();
        // A 40×60 mask has the same 2:3 ratio as the 100×150 area passed to loadDesign.
        sku.MaskFileUrl = png("mask.png", 40, 60);
        String design = png("design.png", 30, 30);

        EditDesignFrameLayoutHolder holder = new EditDesignFrameLayoutHolder(context);
        holder.loadDesign(100, 150, sku, design, new DisplayImageOptions.Builder().build());
        assertEquals(View.VISIBLE, holder.loadingView.getVisibility());
        assertTrue(holder.designLayout.isLoading());

        EditDesignFrameLayout layout = holder.designLayout;
        long deadline = System.currentTimeMillis() + 10000;
        // Waits for both the mask and the design drawable. Sleeping lets the loader's background
        // decoding move on, and idling runs the callbacks it posts to the main thread.
        while ((layout.maskHolder == null || layout.designView.getDrawable() == null)
                && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        BitmapDrawable mask = (BitmapDrawable) layout.maskHolder;
        assertEquals(40, mask.getBitmap().getWidth());
        // The mask keeps its 40-pixel bitmap but is drawn stretched over the whole 100×150 area.
        assertEquals(new Rect(0, 0, 100, 150), mask.getBounds());
        // The design bitmap itself is decoded at its full 30-pixel width.
        assertEquals(30, ((BitmapDrawable) layout.designView.getDrawable()).getBitmap().getWidth());
        assertEquals(View.GONE, holder.loadingView.getVisibility());
        assertFalse(layout.isLoading());
    }

    @Test
    public void aMaskThatFailsToLoadHidesTheLoadingIndicator() throws Exception {
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(context));
        GoodsSku sku = new GoodsSku();
        // No file is ever written under this name, so loading the mask fails.
        sku.MaskFileUrl = "file://" + new File(folder.getRoot(), "missing.png").getAbsolutePath();
        EditDesignFrameLayoutHolder holder = new EditDesignFrameLayoutHolder(context);
        holder.loadDesign(100, 150, sku, png("design.png", 30, 30), new DisplayImageOptions.Builder().build());
        assertEquals(View.VISIBLE, holder.loadingView.getVisibility());

        long deadline = System.currentTimeMillis() + 5000;
        // Stops as soon as the indicator is hidden, or after at most 5 s.
        while (holder.loadingView.getVisibility() == View.VISIBLE && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertEquals(View.GONE, holder.loadingView.getVisibility());
    }

    private String png(String name, int width, int height) throws Exception {
        File file = new File(folder.getRoot(), name);
        // Writes a blank, fully transparent ARGB image of the given size; the assertions depend
        // only on its dimensions.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB), "png", file);
        return "file://" + file.getAbsolutePath();
    }
}
