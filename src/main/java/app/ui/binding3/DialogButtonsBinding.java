/*
 * Holds the two buttons, the guideline and the two labels of the dialog_buttons layout, and gives
 * static inflate entry points that return the binding for that layout. The constructor takes the
 * views in the order positive, negative, guideline, first label, second label, which differs from
 * the field order.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.core_design.component.DDSButton;

import databinding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class DialogButtonsBinding extends ViewDataBinding {
    public final DDSButton negativeButton;
    public final DDSButton positiveButton;
    public final Guideline guideline;
    public final TextView firstLabel;
    public final TextView secondLabel;

    /**
     * Subclasses must pass positive before negative here; swapping them compiles but binds each
     * button to the other field.
     */
    public DialogButtonsBinding(Object object, View root, int index, DDSButton positiveButton, DDSButton negativeButton, Guideline guideline, TextView firstLabel, TextView secondLabel) {
        super(object, root, index);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.guideline = guideline;
        this.firstLabel = firstLabel;
        this.secondLabel = secondLabel;
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    public static DialogButtonsBinding inflate(LayoutInflater inflater, Object bindingComponent) {
        // Passes no parent and false, then casts the result, which must be a DialogButtonsBinding
        // or a ClassCastException follows.
        return (DialogButtonsBinding) ViewDataBinding.v(inflater, LayoutIds.dialog_buttons, null, false, bindingComponent);
    }
}
