/*
 * Abstract base for the binding of LayoutIds.checkBoxItem, holding a check box and three text
 * views as final fields set once by the constructor. Both inflate overloads call ViewDataBinding.v
 * with a null parent and false, then cast its result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class AbstractCheckBoxItemBinding extends ViewDataBinding {

    public final AppCompatCheckBox checkBox;

    public final TextView titleText;

    public final TextView subtitleText;

    public final TextView detailText;

    /**
     * Views arrive in the order check box, title, subtitle, detail; CheckBoxItemBinding2 takes
     * them from array slots 3, 4, 2 and 1 respectively.
     */
    public AbstractCheckBoxItemBinding(final Object bindingComponent, final View root, final int localFieldCount, final AppCompatCheckBox checkBox, final TextView titleText, final TextView subtitleText, final TextView detailText) {
        super(bindingComponent, root, localFieldCount);
        this.checkBox = checkBox;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
    }

    /**
     * Delegates to the two-argument overload with a null binding component.
     */
    public static AbstractCheckBoxItemBinding inflate(final LayoutInflater layoutInflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static AbstractCheckBoxItemBinding inflate(final LayoutInflater layoutInflater,final Object bindingComponent) {
        return (AbstractCheckBoxItemBinding)ViewDataBinding.v(layoutInflater, LayoutIds.checkBoxItem, null, false,
                bindingComponent);
    }


}
