/*
 * Abstract data binding for a symptom list row with a root ConstraintLayout, a title and one
 * SymptomStateItem variable. inflate creates the row from the list item layout under a given
 * parent and attaches it when z is true. setItem is left to a subclass, while getItem reads the
 * stored field directly.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import databinding.ViewDataBinding;
import receipt.section.state.SymptomSectionState;

public abstract class ListItemBinding extends ViewDataBinding {
    public final ConstraintLayout rootLayout;
    public final TextView titleText;
    /**
     * Null until a subclass's setItem writes it; getItem returns it as it stands.
     */
    public SymptomSectionState.SymptomStateItem item;

    public ListItemBinding(Object obj, View view, int i, ConstraintLayout constraintLayout, TextView textView) {
        super(obj, view, i);
        this.rootLayout = constraintLayout;
        this.titleText = textView;
    }

    public static ListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        // The default component returned here is discarded; the overload below receives null as
        // the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static ListItemBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z, Object obj) {
        return (ListItemBinding) inflateInternal(layoutInflater, LayoutIds.layoutListItem, viewGroup, z, obj);
    }

    public SymptomSectionState.SymptomStateItem getItem() {
        return this.item;
    }

    public abstract void setItem(SymptomSectionState.SymptomStateItem symptomStateItem);
}
