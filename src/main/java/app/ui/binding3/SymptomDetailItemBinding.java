/*
 * Abstract binding for a symptom detail row made of a ConstraintLayout and a TextView.
 * setSymptomDetail is left to subclasses, while getSymptomDetail returns the public field as last
 * assigned, which is null until something sets it. inflate loads LayoutIds.symptomDetailItem
 * through inflateInternal and casts the result, so that layout must bind to a subclass of this
 * type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.binding.ViewDataBinding;
import app.di.LayoutIds;
import com.valdevio.dallalia.shared.model.receipt.section.symptom.SymptomDetail;

public abstract class SymptomDetailItemBinding extends ViewDataBinding {
    public final ConstraintLayout layout;
    public final TextView textView;
    public SymptomDetail symptomDetail;

    public SymptomDetailItemBinding(Object component, View root, int fieldCount, ConstraintLayout layout, TextView textView) {
        super(component, root, fieldCount);
        this.layout = layout;
        this.textView = textView;
    }

    public abstract void setSymptomDetail(SymptomDetail symptomDetail);

    public SymptomDetail getSymptomDetail() {
        return this.symptomDetail;
    }

    public static SymptomDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The default component is looked up, but null is what gets passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attach, null);
    }

    public static SymptomDetailItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        // When attach is true the row is added to parent right away; with false the caller must
        // add it, as list adapters usually do.
        return (SymptomDetailItemBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.symptomDetailItem, parent, attach, component);
    }
}
