/*
 * Opens SubjectActivity for a subject tapped in the mall's subject list, passing its id and name
 * as extras.
 */
package com.torbedex.casedesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torbedex.casedesign.http.model.response.ISubjectRes;

class MallListItemClickListener implements AdapterView.OnItemClickListener {

    final MallActivity activity;

    MallListItemClickListener(MallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count header views first. With one header, position 1 is subject 0,
        // and a tap on the header gives -1 and is ignored.
        int index = position - activity.listView.getRefreshableView().getHeaderViewsCount();
        if (index < 0 || index >= activity.subjects.size()) {
            return;
        }
        // The subject's designs open in SubjectActivity.
        ISubjectRes.ISubjectMode.Subject subject = activity.subjects.get(index);
        Bundle bundle = new Bundle();
        bundle.putString(SubjectActivity.EXTRA_SUBJECT_ID, subject.SubjectId);
        bundle.putString(SubjectActivity.EXTRA_SUBJECT_NAME, subject.Name);
        activity.openActivityWithBundle(SubjectActivity.class, bundle, false, 0);
    }

}
