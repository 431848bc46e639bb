/*
 * Lists sort order names in the platform's one-line item layout, using each string as its text.
 */
package adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * The names of the mall's sort orders.
 */
public class SortOrderAdapter extends ArrayAdapter<String> {

    public SortOrderAdapter(Context context, List<String> names) {
        super(context, android.R.layout.simple_list_item_1, names);
    }
}
