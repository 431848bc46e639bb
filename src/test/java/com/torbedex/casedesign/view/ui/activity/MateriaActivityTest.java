/*
 * Checks the photo library screens against the stub server: the library list and its paging,
 * choosing photos in one library up to 20, and handing the choice back. The chosen photos live in
 * ConfigManager's selected photo list, shared by both screens for their counts, which setUp clears
 * so no test starts with photos an earlier one chose. The library screen starts a library with
 * request code 13; its Done answers 999, which the library turns into RESULT_OK and finishes too.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.TestServer;
import com.torbedex.casedesign.http.model.IMateria;

import manager.ConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MateriaActivityTest {

    /**
     * Intent of the last library opened, kept to be passed back to receiveResult as the request
     * intent.
     */
    private Intent subIntent;

    @Before
    public void setUp() throws Exception {
        TestServer.get();
        ConfigManager.getInstance().getSelectedPhotos().clear();
    }

    private MateriaActivity openLibrary() throws InterruptedException {
        MateriaActivity library = Robolectric.buildActivity(MateriaActivity.class).setup().get();
        // Waits for at least the first 5 libraries and for materiaRequest to be null again.
        TestServer.await(() -> library.adapter.getCount() >= 5 && library.materiaRequest == null);
        return library;
    }

    /** Opens the first library ("Nature", 25 photos) by a tap on its row. */
    private MateriaSubActivity openFirstLibrary(MateriaActivity library) throws InterruptedException {
        // Taps the first row view itself; the request code is checked before the library screen is
        // built from the intent.
        library.listView.getRefreshableView().getChildAt(0).performClick();
        ShadowActivity.IntentForResult started = shadowOf(library).getNextStartedActivityForResult();
        assertEquals(13, started.requestCode);
        subIntent = started.intent;
        MateriaSubActivity sub = Robolectric.buildActivity(MateriaSubActivity.class, subIntent).setup().get();
        TestServer.await(() -> sub.adapter.getCount() == 25 && sub.materiaSubRequest == null);
        return sub;
    }

    @Test
    public void libraryListsFirstPageAndAppendsNext() throws Exception {
        MateriaActivity library = openLibrary();
        assertEquals(5, library.adapter.getCount());
        IMateria first = library.adapter.getItems().get(0);
        assertEquals("Nature", first.Name);
        assertEquals(4, first.Library.size());
        assertTrue(library.hasMore);

        // Scrolling to the end of the list asks for the next page.
        ListView list = library.listView.getRefreshableView();
        // Selecting the last row is enough to ask for page 2 here.
        list.setSelection(library.adapter.getCount() - 1);
        TestServer.await(() -> library.page == 2);
        // Page 2 adds 2 libraries, 7 in all, and hasMore turns false.
        assertEquals(7, library.adapter.getCount());
        assertEquals("Sea", library.adapter.getItems().get(6).Name);
        assertFalse(library.hasMore);
    }

    @Test
    public void choosingPhotosCountsOnBothScreensAndStopsAtTwenty() throws Exception {
        MateriaActivity library = openLibrary();
        MateriaSubActivity sub = openFirstLibrary(library);
        GridView grid = sub.gridView.getRefreshableView();
        // 21 taps on 21 photos: the first 20 are chosen, the 21st is refused with a toast and
        // stays unchosen.
        for (int i = 0; i < 21; i++) {
            grid.performItemClick(null, i, i);
        }
        TextView subDone = (TextView) sub.findViewById(R.id.tvAdd);
        // The library screen writes its count as Done(n/20) with no space.
        assertEquals("Done(20/20)", subDone.getText().toString());
        assertFalse(ConfigManager.getInstance().isSelected(sub.adapter.getItem(20)));
        assertEquals("You can choose up to 20 photos", ShadowToast.getTextOfLatestToast());

        // The add button of a chosen photo takes it out again.
        grid.getChildAt(0).findViewById(R.id.ivAdd).performClick();
        assertEquals("Done(19/20)", subDone.getText().toString());

        sub.onBackPressed();
        shadowOf(library).receiveResult(subIntent, Activity.RESULT_CANCELED, null);
        // The list screen shows the count with a space; after a canceled return it still shows 19,
        // as the count comes from the shared selection, not from a result.
        assertEquals("Done (19/20)", ((TextView) library.findViewById(R.id.tvAdd)).getText().toString());
    }

    @Test
    public void doneInLibraryAnswers999AndLibraryHandsSelectionBack() throws Exception {
        MateriaActivity library = openLibrary();
        MateriaSubActivity sub = openFirstLibrary(library);
        sub.gridView.getRefreshableView().performItemClick(null, 1, 1);
        sub.gridView.getRefreshableView().performItemClick(null, 2, 2);

        sub.findViewById(R.id.tvAdd).performClick();
        assertEquals(999, shadowOf(sub).getResultCode());
        assertTrue(sub.isFinishing());

        shadowOf(library).receiveResult(subIntent, 999, null);
        assertEquals(Activity.RESULT_OK, shadowOf(library).getResultCode());
        assertTrue(library.isFinishing());
        assertEquals(2, ConfigManager.getInstance().getSelectedPhotos().size());
        // Photos chosen in the first library carry LibraryId 2.
        assertEquals(2, ConfigManager.getInstance().getSelectedPhotos().get(0).LibraryId);
    }
}
