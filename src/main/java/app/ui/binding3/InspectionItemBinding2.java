/*
 * Abstract data binding for an inspection item row with one title TextView and an InspectionData
 * variable. A subclass sets that variable through setInspectionData. The inflate overloads build
 * the row from its layout under the given parent and attach it only when z is true.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import com.valdevio.dallalia.presentation.app.document.model.inspection.InspectionItem;
import databinding.ViewDataBinding;

public abstract class InspectionItemBinding2 extends ViewDataBinding {
    /**
     * Not final and null until a subclass's setInspectionData writes it.
     */
    public InspectionItem.InspectionData inspectionData;
    public final TextView titleText;

    public InspectionItemBinding2(Object obj, View view, int i, TextView textView) {
        super(obj, view, i);
        this.titleText = textView;
    }

    public static InspectionItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The default component returned here is discarded; the overload below receives null as
        // the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static InspectionItemBinding2 inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (InspectionItemBinding2) inflateInternal(layoutInflater, LayoutIds.layoutInspectionItem2, viewGroup, z, obj);
    }

    public abstract void setInspectionData(InspectionItem.InspectionData inspectionData2);
}
