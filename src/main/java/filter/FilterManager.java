/*
 * Hands out one shared FilterManager whose applyFilter returns the given bitmap unchanged.
 */
package filter;

import android.graphics.Bitmap;

/**
 * The filter the designer applies to an edited photo. Type 0, the only one there is, leaves the
 * photo as it is.
 */
public class FilterManager {

    private static final FilterManager instance = new FilterManager();

    /**
     * It is never assigned in this class, so it stays 0.
     */
    private int filterType;

    public static FilterManager getInstance() {
        return instance;
    }

    public int getFilterType() {
        return filterType;
    }

    /** The photo with the current filter applied. */
    public Bitmap applyFilter(Bitmap bitmap) {
        return bitmap;
    }
}
