/*
 * Declares the view holder for the detail layout: a DotTextView, four labels and two variables, a
 * section model of type InputSsnUserData and a one-argument item callback. Instances come from the
 * inflate pair, which resolves LayoutIds.detailLayout through w2.n_2.v and casts the result.
 * Subclasses provide both setters.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.di.LayoutIds;
import com.valdevio.dallalia.component.DotTextView;
import reception.ssn.ReceptionInputSsnState;

public abstract class DetailBinding extends databinding.ViewDataBinding {
    public final DotTextView dot;
    public final TextView label1;
    public final TextView label2;
    public final TextView label3;
    public final TextView label4;
    /**
     * This class never assigns either variable; only the abstract setters are declared for them,
     * so both stay null until a subclass stores a value.
     */
    public ReceptionInputSsnState.InputSsnUserData sectionViewModel;
    public kotlin.jvm.functions.Function1 itemViewModel;

    public DetailBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            DotTextView dot,
            TextView label1,
            TextView label2,
            TextView label3,
            TextView label4) {
        super(bindingComponent, root, localFieldCount);
        this.dot = dot;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent() and then delegates with a null component. The parent and attach flag are
     * forwarded as given.
     */
    public static DetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static DetailBinding inflate(
            LayoutInflater inflater,
            ViewGroup root,
            boolean attachToRoot,
            Object component) {
        // The cast throws ClassCastException if w2.n_2.v returns an object of another type, so the
        // layout id must produce a DetailBinding subclass.
        return (DetailBinding) w2.n_2.v(inflater, LayoutIds.detailLayout, root, attachToRoot, component);
    }

    public abstract void setSectionViewModel(ReceptionInputSsnState.InputSsnUserData sectionViewModel);

    public abstract void setItemViewModel(kotlin.jvm.functions.Function1 itemViewModel);
}
