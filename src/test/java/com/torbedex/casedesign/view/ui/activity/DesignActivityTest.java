/*
 * Robolectric tests of the case designer, DesignActivity, against the stub server. openDesigner
 * loads the config, waits for the first style's single slot, then selects the second style and
 * waits for its four masked slots. Tests fill slots through shuffle, then drive the board with
 * synthetic touches on maskLayout; photoIn reads the photo a slot shows from its view_2 tag. Waits
 * use TestServer.await so image loads and requests can finish on the looper.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;


import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.PhotoInfo;
import com.torbedex.casedesign.http.model.StylePic;
import com.torbedex.casedesign.http.model.TempGoodsTrans;
import com.torbedex.casedesign.view.widget.designer.design.MaskImageView;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashSet;

import javax.imageio.ImageIO;

import manager.ConfigManager;
import stubserver.StubServer;
import util.CacheManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DesignActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private StubServer server;
    private DesignActivity activity;

    @Before
    public void openDesigner() throws Exception {
        server = TestServer.get();
        TestServer.loadConfig(app);
        activity = Robolectric.buildActivity(DesignActivity.class).setup().get();
        // isLoadingShown must also be false, so the slot's loading is done, not merely the view
        // added.
        TestServer.await(() -> activity.maskLayout.getChildCount() == 1 && !activity.isLoadingShown());
        // The second style of the first SKU: four slots, each with its own mask.
        ((ViewGroup) activity.findViewById(R.id.llStyles)).getChildAt(1).performClick();
        TestServer.await(() -> activity.maskLayout.getChildCount() == 4 && !activity.isLoadingShown());
    }

    @Test
    public void styleBuildsOneMaskedSlotPerStylePicAtItsPlace() {
        // Slots are laid out in StylePic units divided by scale and rounded: e.g. W 600 with scale
        // 2.0 gives a 300 px width.
        ArrayList<StylePic> pics = activity.styles.get(1).PicList;
        assertEquals("S11", activity.sku.SkuId);
        for (int i = 0; i < pics.size(); i++) {
            StylePic pic = pics.get(i);
            View slot = activity.maskLayout.getChildAt(i);
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) slot.getLayoutParams();
            assertEquals(Math.round(pic.W / activity.scale), params.width);
            assertEquals(Math.round(pic.H / activity.scale), params.height);
            assertEquals(Math.round(pic.X / activity.scale), params.leftMargin);
            assertEquals(Math.round(pic.Y / activity.scale), params.topMargin);
            // Every slot must have its own mask bitmap loaded.
            assertTrue(((MaskImageView) slot).hasMaskBitmap());
        }
    }

    @Test
    public void shuffleFillsEverySlotUsingEveryPhoto() throws Exception {
        // Three photos fill four slots, so one repeats; the set check proves each photo is used
        // and no slot is empty.
        ArrayList<PhotoInfo> photos = shuffle();
        HashSet<Object> used = new HashSet<>();
        for (int i = 0; i < 4; i++) {
            used.add(photoIn(i));
        }
        assertEquals(new HashSet<Object>(photos), used);
    }

    @Test
    public void dragSwapsTwoFilledSlotsAndDropOutsideClearsOne() throws Exception {
        shuffle();
        Object first = photoIn(0);
        Object second = photoIn(1);
        // Dropping one filled slot on another swaps their photos; assertSame checks the very
        // objects moved.
        drag(center(slot(0)), center(slot(1)));
        assertSame(second, photoIn(0));
        assertSame(first, photoIn(1));

        // The drop point is 20 px left of maskLayout's window position, outside the board.
        int[] at = new int[2];
        activity.maskLayout.getLocationInWindow(at);
        drag(center(slot(0)), new float[] { at[0] - 20, at[1] + 10 });
        assertNull(photoIn(0));
        assertSame(first, photoIn(1));
    }

    @Test
    public void clearFromTheSlotMenuEmptiesTheSlot() throws Exception {
        shuffle();
        // ivIcon2 in the slot menu clears that slot; the next slot keeps its photo.
        clickInMenu(2, R.id.ivIcon2);
        assertNull(photoIn(2));
        assertNotNull(photoIn(3));
    }

    @Test
    public void anEditedPhotoStaysShownWhenAPhotoIsDroppedIntoAnotherSlot() throws Exception {
        ArrayList<PhotoInfo> photos = shuffle();
        // ivIcon0 starts an edit of slot 2's photo; the wait lets it finish before the edited
        // bitmap is read.
        clickInMenu(2, R.id.ivIcon0);
        TestServer.await(() -> !activity.isLoadingShown());
        Bitmap edited = ((BitmapDrawable) slot(2).getDrawable()).getBitmap();

        int other = photos.indexOf(photoIn(0)) == 0 ? 1 : 0; // a photo that slot 0 doesn't show
        View photo = ((ViewGroup) activity.findViewById(R.id.llPhotos)).getChildAt(other);
        // The drag starts on a photo in the llPhotos strip, but the release point is slot 0's
        // centre in window coordinates.
        touch(photo, MotionEvent.ACTION_DOWN, center(photo));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(photo, MotionEvent.ACTION_UP, center(slot(0)));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(photos.get(other), photoIn(0));
        // Replacing slot 0 must not recycle the bitmap still shown in slot 2.
        assertFalse(edited.isRecycled());
    }

    @Test
    public void aStyleWhoseHolderFailsToLoadStillGetsItsSlots() throws Exception {
        // Gives style 0 a mask URL that fails to load.
        activity.styles.get(0).MaskFileUrl = server.baseUrl() + "img/missing.png";
        ((ViewGroup) activity.findViewById(R.id.llStyles)).getChildAt(0).performClick();
        TestServer.await(() -> activity.maskLayout.getChildCount() == 1 && !activity.isLoadingShown());
        // The slot still appears and pbPlaceholder is hidden, so a failed load doesn't leave the
        // screen waiting.
        assertEquals(View.GONE, activity.findViewById(R.id.pbPlaceholder).getVisibility());
    }

    @Test
    public void saveStoresTheWorkAndItsImageOnTheServerAndOpensItsDetail() throws Exception {
        shuffle();
        activity.findViewById(R.id.tvSave).performClick();
        // The started Activity is the signal that saving has finished.
        TestServer.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(DesignDescActivity.class.getName(), next.getComponent().getClassName());
        // The saved work is handed over through CacheManager key 10 as a TempGoodsTrans.
        TempGoodsTrans trans = (TempGoodsTrans) CacheManager.get(10);
        assertEquals("S11", trans.getSku().SkuId);
        String url = trans.getWorksImage();
        String name = url.substring(url.lastIndexOf('/') + 1);
        // The file name minus its first six characters and four-character extension is the
        // WorksId; e.g. a 20-character name gives substring(6, 16).
        JsonObject work = server.store().find("UserWorks", "WorksId", name.substring(6, name.length() - 4));
        assertEquals("img/" + name, work.getAsJsonArray("Source").get(0).getAsString());
        BufferedImage image = ImageIO.read(new URL(url));
        // The server serves the composed image at 600 x 1200 pixels.
        assertEquals(600, image.getWidth());
        assertEquals(1200, image.getHeight());
    }

    /**
     * Chooses three photos in the material library, shuffles them into the empty slots and waits
     * for them to show.
     */
    private ArrayList<PhotoInfo> shuffle() throws Exception {
        // The selection list is shared with the designer, so it is cleared and refilled in place.
        ArrayList<PhotoInfo> photos = ConfigManager.getInstance().getSelectedPhotos();
        photos.clear();
        for (int i = 1; i <= 3; i++) {
            PhotoInfo photo = new PhotoInfo();
            photo.LibraryId = i;
            photo.ImgFileUrl = server.baseUrl() + "img/photo_" + i + ".png";
            photos.add(photo);
        }
        activity.findViewById(R.id.tvAddPhoto).performClick();
        Intent library = shadowOf(activity).getNextStartedActivity();
        assertEquals(MateriaActivity.class.getName(), library.getComponent().getClassName());
        // Returning RESULT_OK from the library makes the designer pick up the refilled selection.
        shadowOf(activity).receiveResult(library, Activity.RESULT_OK, null);
        activity.findViewById(R.id.tvShuffle).performClick();
        // Waits until each of the four slots shows a drawable.
        TestServer.await(() -> {
            for (int i = 0; i < 4; i++) {
                if (slot(i).getDrawable() == null) {
                    return false;
                }
            }
            return true;
        });
        return photos;
    }

    /** Taps the slot, which opens its menu, and clicks the icon there. */
    private void clickInMenu(int slot, int icon) {
        touch(MotionEvent.ACTION_DOWN, center(slot(slot)));
        touch(MotionEvent.ACTION_UP, center(slot(slot)));
        // Idling lets the tap's menu show; menuWindow is private on board, so it is read by
        // reflection.
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow menu = ReflectionHelpers.getField(activity.board, "menuWindow");
        assertTrue(menu.isShowing());
        menu.getContentView().findViewById(icon).performClick();
    }

    private void drag(float[] from, float[] to) {
        touch(MotionEvent.ACTION_DOWN, from);
        // 150 ms of looper time pass between press and move.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        touch(MotionEvent.ACTION_MOVE, to);
        touch(MotionEvent.ACTION_UP, to);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float[] point) {
        touch(activity.maskLayout, action, point);
    }

    private static void touch(View target, int action, float[] point) {
        // Down time and event time are both now; metaState is 0.
        long now = SystemClock.uptimeMillis();
        target.dispatchTouchEvent(MotionEvent.obtain(now, now, action, point[0], point[1], 0));
    }

    private MaskImageView slot(int index) {
        return (MaskImageView) activity.maskLayout.getChildAt(index);
    }

    private Object photoIn(int index) {
        return slot(index).getTag(R.id.view_2);
    }

    /**
     * Centre in window coordinates: e.g. a view at (40, 100) sized 200 x 300 gives (140, 250).
     */
    private static float[] center(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] { at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f };
    }
}
