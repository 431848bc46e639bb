/*
 * Checks that a tap on the home screen's design entry starts the designer screen, read from the
 * intent the home activity's shadow recorded.
 */
package com.torbedex.casedesign.view.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.torbedex.casedesign.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeDesignEntryTest {

    @Test
    public void designEntryOpensTheDesigner() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // A click runs synchronously, so the started intent is already recorded when the next line
        // reads it.
        home.findViewById(R.id.tvDesign).performClick();
        assertEquals(DesignActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }
}
