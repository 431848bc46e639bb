/*
 * Shows the photos of one library, each with an add button; the photo and the button are both
 * marked selected when ConfigManager reports the photo as chosen. setLibrary copies the photos
 * into the adapter's own list and refreshes. The add listener is attached once per inflated row
 * and learns which photo was tapped from the button's tag, which is set on every bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.PhotoInfo;

import java.util.ArrayList;

import manager.ConfigManager;

/**
 * The photos of one library, the chosen ones marked. A tap on a photo's add button goes to the add
 * listener, with the PhotoInfo as its tag.
 */
public class MateriaSubAdapter extends BaseAdapter {

    private final Context context;
    private final View.OnClickListener addListener;
    private final ArrayList<PhotoInfo> items = new ArrayList<PhotoInfo>();
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public MateriaSubAdapter(Context context, View.OnClickListener addListener) {
        this.context = context;
        this.addListener = addListener;
    }

    /** Shows these photos instead of the ones shown; the list itself is not kept. */
    public void setLibrary(ArrayList<PhotoInfo> library) {
        // A null library leaves the list empty.
        items.clear();
        if (library != null) {
            items.addAll(library);
        }
        notifyDataSetChanged();
    }

    /**
     * The live list; changes made through it show after notifyDataSetChanged.
     */
    public ArrayList<PhotoInfo> getItems() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public PhotoInfo getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_materia_sub, parent, false);
            // Attached only on inflation; recycled rows keep it.
            convertView.findViewById(R.id.ivAdd).setOnClickListener(addListener);
        }
        PhotoInfo photo = items.get(position);
        // Read once per bind and applied to both views, so they always agree.
        boolean selected = ConfigManager.getInstance().isSelected(photo);

        ImageView photoView = (ImageView) convertView.findViewById(R.id.ivPhoto);
        photoView.setSelected(selected);
        ImageLoader.getInstance().displayImage(photo.toPath(), photoView, options);

        View addView = convertView.findViewById(R.id.ivAdd);
        // Re-tagged on every bind, because a recycled button would otherwise report the photo it
        // showed before.
        addView.setTag(photo);
        addView.setSelected(selected);
        return convertView;
    }
}
