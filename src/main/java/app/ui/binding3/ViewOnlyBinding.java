/*
 * Declares a data-binding holder with no view fields or variables for LayoutIds.layoutViewOnly.
 * inflate and inflateInternal create the layout through ViewDataBinding.inflateInternal and cast
 * the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class ViewOnlyBinding extends ViewDataBinding {

    public ViewOnlyBinding(Object bindingComponent, View root, int changeId) {
        // changeId goes unchanged to the base constructor, along with the binding component and
        // the root.
        super(bindingComponent, root, changeId);
    }


    /**
     * Initializes DataBindingUtil before inflating. inflateInternal skips that step.
     */
    public static ViewOnlyBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflateInternal(layoutInflater, viewGroup, attachToParent, null);
    }

    public static ViewOnlyBinding inflateInternal(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        // viewGroup and attachToParent are forwarded as given, and the result is cast to this
        // type.
        return (ViewOnlyBinding) ViewDataBinding.inflateInternal(layoutInflater, LayoutIds.layoutViewOnly, viewGroup, attachToParent, obj);
    }
}
