/*
 * Holds the user's works for a grid, each row showing the work's first source image. setList
 * empties the list and goes through addList, which gives each work its attributes with createAttr
 * before adding it. removeAt drops one work, and every change refreshes the grid.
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
import com.torbedex.casedesign.http.model.WorksUserExt;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's works in a grid, each shown by its design image (Source[0]). Works are given their
 * SKU from the config as they are added.
 */
public class UserWorksAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<WorksUserExt> works = new ArrayList<WorksUserExt>();
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public UserWorksAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<WorksUserExt> list) {
        works.clear();
        addList(list);
    }

    public void addList(List<WorksUserExt> list) {
        // The list must be non-null, since it is iterated.
        for (WorksUserExt work : list) {
            // Done as each work is added, so works reached through getData already carry their
            // attributes.
            work.createAttr(context);
            works.add(work);
        }
        notifyDataSetChanged();
    }

    public WorksUserExt getData(int index) {
        return works.get(index);
    }

    public void removeAt(int index) {
        // Later works move down one index, so positions held from before no longer match.
        works.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return works.size();
    }

    @Override
    public Object getItem(int position) {
        return works.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_user_works, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.ivWork);
        // Each work must have at least one source image, as the first is read without a check.
        ImageLoader.getInstance().displayImage(works.get(position).Source.get(0), image, options);
        return convertView;
    }
}
