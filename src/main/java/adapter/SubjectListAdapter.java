/*
 * Lists subjects, each row showing the picture at the subject's ImgFileUrl and its Name. The list
 * is the caller's own and is never copied or replaced. So the caller changes it and then calls
 * notifyDataSetChanged for the rows to follow.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.response.ISubjectRes;

import java.util.List;

/**
 * The mall's subjects, each as its picture and name. Shows the caller's list as it changes.
 */
public class SubjectListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Must be non-null, since getCount reads its size.
     */
    private final List<ISubjectRes.ISubjectMode.Subject> subjects;
    /**
     * One set of options for every row, keeping pictures in memory and on disk.
     */
    private final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public SubjectListAdapter(Context context, List<ISubjectRes.ISubjectMode.Subject> subjects) {
        this.context = context;
        this.subjects = subjects;
    }

    @Override
    public int getCount() {
        return subjects.size();
    }

    @Override
    public Object getItem(int position) {
        return subjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_subject, parent, false);
        }
        ISubjectRes.ISubjectMode.Subject subject = subjects.get(position);
        // Requested on every bind, recycled or not, so a reused row is pointed at the current
        // subject's picture.
        ImageLoader.getInstance().displayImage(subject.ImgFileUrl, (ImageView) convertView.findViewById(R.id.ivImage), options);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(subject.Name);
        return convertView;
    }
}
