/*
 * Lists goods types in the platform's one-line item layout, showing each type's Name as the text.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.torbedex.casedesign.http.model.GoodsType;

import java.util.List;

/**
 * The goods types of the mall's type filter, by name.
 */
public class GoodsTypeAdapter extends ArrayAdapter<GoodsType> {

    public GoodsTypeAdapter(Context context, List<GoodsType> types) {
        super(context, android.R.layout.simple_list_item_1, types);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses the row and fills it from toString; the text is then
        // replaced with Name.
        TextView view = (TextView) super.getView(position, convertView, parent);
        view.setText(getItem(position).Name);
        return view;
    }
}
