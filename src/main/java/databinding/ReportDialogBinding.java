/*
 * Binds the report dialog's views: the title, the options RecyclerView, and the cancel and report
 * texts. inflate is the only entry point. It inflates report_dialog, and the private constructor
 * casts the root and finds each child by id without checking for absent ones.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/report_dialog.xml (the community report dialog): its views, found by id.
 */
public final class ReportDialogBinding implements ViewBinding {
    public final LinearLayout root;
    public final TextView tvTitle;
    public final RecyclerView rvOptions;
    public final TextView btnCancel;
    public final TextView btnReport;

    private ReportDialogBinding(View root) {
        this.root = (LinearLayout) root;
        this.tvTitle = root.findViewById(R.id.tvTitle);
        this.rvOptions = root.findViewById(R.id.rvOptions);
        this.btnCancel = root.findViewById(R.id.btnCancel);
        this.btnReport = root.findViewById(R.id.btnReport);
    }

    public static ReportDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToParent is passed to the inflater as is, so attaching happens during inflation
        // rather than by a later addView.
        return new ReportDialogBinding(inflater.inflate(R.layout.report_dialog, parent, attachToParent));
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }
}
