/*
 * Wraps one report reason row whose layout root is itself a TextView. inflate is the only entry
 * point and builds the binding straight from the inflated view.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.valdevio.dallalia.R;

/**
 * Binding of res/layout/report_option.xml (one reason row of the report dialog).
 */
public final class ReportOptionBinding implements ViewBinding {
    public final TextView root;
    public final TextView tvDescription;

    private ReportOptionBinding(View root) {
        this.root = (TextView) root;
        // No child lookup is done: tvDescription and root are the same TextView, so text set
        // through either shows in the row.
        this.tvDescription = (TextView) root;
    }

    public static ReportOptionBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return new ReportOptionBinding(inflater.inflate(R.layout.report_option, parent, attachToParent));
    }

    @Override
    public TextView getRoot() {
        return root;
    }
}
