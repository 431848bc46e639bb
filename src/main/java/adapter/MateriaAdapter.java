/*
 * Binds material libraries to rows showing the name and as many of the library's photos as the
 * row's photo strip has image slots. A slot is marked when ConfigManager reports its photo as
 * chosen. The caller fills the rows through the list getItems returns and then calls
 * notifyDataSetChanged. The click listener is attached once per inflated row and finds the row's
 * library through the view's tag, which every bind sets afresh.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.IMateria;
import com.torbedex.casedesign.http.model.PhotoInfo;

import java.util.ArrayList;

import manager.ConfigManager;

/**
 * The material libraries: each row shows a library's name and the first of its photos, the chosen
 * ones marked. A tap on a row goes to the click listener, with the row's IMateria as its tag.
 */
public class MateriaAdapter extends BaseAdapter {

    private final Context context;
    private final View.OnClickListener itemClickListener;
    private final ArrayList<IMateria> items = new ArrayList<IMateria>();
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public MateriaAdapter(Context context, View.OnClickListener itemClickListener) {
        this.context = context;
        this.itemClickListener = itemClickListener;
    }

    /**
     * The live list, not a copy; the caller fills it and then must call notifyDataSetChanged.
     */
    public ArrayList<IMateria> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public IMateria getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_materia, parent, false);
            // Only on inflation: a recycled row keeps the listener, and only its tag changes.
            convertView.setOnClickListener(itemClickListener);
        }
        IMateria materia = items.get(position);
        // Set on every bind, so a recycled row reports the library it now shows, not the one it
        // showed before.
        convertView.setTag(materia);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(materia.Name);

        // As many of the library's photos as the row has places for; the places left over stay empty.
        LinearLayout photos = (LinearLayout) convertView.findViewById(R.id.llPhotos);
        for (int i = 0; i < photos.getChildCount(); i++) {
            ImageView imageView = (ImageView) photos.getChildAt(i);
            // E.g. with four slots and a library of two photos, slots 0 and 1 show photos while 2
            // and 3 go invisible.
            if (materia.Library != null && i < materia.Library.size()) {
                PhotoInfo photo = materia.Library.get(i);
                imageView.setVisibility(View.VISIBLE);
                // Selection is read anew on each bind, so choices made since the last refresh
                // appear once the row is redrawn.
                imageView.setSelected(ConfigManager.getInstance().isSelected(photo));
                ImageLoader.getInstance().displayImage(photo.toPath(), imageView, options);
            } else {
                // INVISIBLE rather than GONE keeps the slot's space, so the photos keep their
                // places in the strip.
                imageView.setVisibility(View.INVISIBLE);
            }
        }
        return convertView;
    }
}
