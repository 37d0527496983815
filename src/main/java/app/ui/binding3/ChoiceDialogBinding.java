/*
 * Declares the views and view-model slot of the choice dialog layout, and inflates that layout
 * into the concrete binding that fills these final fields and implements setViewModel. Callers
 * inflate first, then hand over a DialogViewModel whose click listener receives the dialog's taps.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import app.period.viewmodel.DialogViewModel;

import com.valdevio.dallalia.component.MaxHeightNestedScrollView;
import com.valdevio.dallalia.core_design.component.CommonButton;

public abstract class ChoiceDialogBinding extends ViewDataBinding {
    public final CommonButton actionButton;

    public final RadioButton firstOption;

    /**
     * The implementation reads this at tap time, so replacing it redirects later taps without
     * reattaching any listener.
     */
    public DialogViewModel viewModel;

    public final RadioButton secondOption;

    public final RadioButton thirdOption;

    public final RadioGroup optionGroup;

    public final MaxHeightNestedScrollView scrollContainer;

    public final RelativeLayout rootLayout;

    /**
     * Each view is stored once as a final reference, so a binding never swaps views after
     * construction.
     */
    public ChoiceDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CommonButton actionButton, RadioButton firstOption, RadioButton secondOption,
            RadioButton thirdOption, RadioGroup optionGroup, MaxHeightNestedScrollView scrollContainer,
            RelativeLayout rootLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.firstOption = firstOption;
        this.secondOption = secondOption;
        this.thirdOption = thirdOption;
        this.optionGroup = optionGroup;
        this.scrollContainer = scrollContainer;
        this.rootLayout = rootLayout;
    }

    public abstract void setViewModel(DialogViewModel viewModel);

    /**
     * Inflates with no parent, so the dialog root is not attached to any container; a null binding
     * component is passed on.
     */
    public static ChoiceDialogBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithBinding(inflater, null);
    }

    public static ChoiceDialogBinding inflateWithBinding(LayoutInflater inflater,
            Object bindingComponent) {
        // The layout id selects the generated binding, and inflateInternal returns it typed as
        // this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.choiceDialog, null, false, bindingComponent);
    }
}
