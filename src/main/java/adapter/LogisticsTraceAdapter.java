/*
 * Lists the steps of one delivery in the order of the list given, each row showing a step's
 * Context text and its Time. The list is fixed at construction; the adapter offers no way to
 * replace it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torbedex.casedesign.R;
import com.torbedex.casedesign.http.model.LogisticsOrder;

import java.util.ArrayList;

/**
 * The steps of a delivery, as the server lists them (newest first): what happened, and when.
 */
public class LogisticsTraceAdapter extends BaseAdapter {

    private final Context context;
    /**
     * The caller's list, used as given, so the caller's later changes show after
     * notifyDataSetChanged.
     */
    private final ArrayList<LogisticsOrder.Trace> steps;

    public LogisticsTraceAdapter(Context context, ArrayList<LogisticsOrder.Trace> steps) {
        this.context = context;
        // A null list is taken as no steps, so getCount returns 0 rather than failing.
        this.steps = steps == null ? new ArrayList<LogisticsOrder.Trace>() : steps;
    }

    @Override
    public int getCount() {
        return steps.size();
    }

    @Override
    public Object getItem(int position) {
        return steps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.item_logistics_trace, parent, false);
        }
        // Both texts are shown as the step carries them, with no formatting.
        LogisticsOrder.Trace step = steps.get(position);
        ((TextView) row.findViewById(R.id.tvTraceContext)).setText(step.Context);
        ((TextView) row.findViewById(R.id.tvTraceTime)).setText(step.Time);
        return row;
    }
}
