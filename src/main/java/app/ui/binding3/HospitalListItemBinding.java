/*
 * Declares the views of a hospital list row, a container, five text views and a divider, which the
 * constructor stores as given, and leaves setting the shown HospitalListMainInfo to a subclass.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.presentation.model.search.HospitalListMainInfo;

public abstract class HospitalListItemBinding extends ViewDataBinding {
    public final LinearLayout container;

    public final TextView text1;

    public final TextView text2;

    public final TextView text3;

    public final TextView text4;

    public final View divider;

    public final TextView text5;

    /**
     * Holds the bound row data; nothing here assigns it, so a subclass's setHospitalInfo must.
     */
    public HospitalListMainInfo hospitalInfo;

    public HospitalListItemBinding(Object component, View rootView, int localFieldCount, LinearLayout container,
                                   TextView text1, TextView text2, TextView text3, TextView text4, View divider, TextView text5) {
        super(component, rootView, localFieldCount);
        this.container = container;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.divider = divider;
        this.text5 = text5;
    }

    public abstract void setHospitalInfo(HospitalListMainInfo info);
}
