/*
 * Abstract binding for a layout with two text views and an AdditionalSectionViewModel variable
 * that subclasses set through setViewModel. The static inflate methods pass the layout id, the
 * parent and the attach flag to inflateInternal, using a null component when none is given.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import app.receipt.additional.AdditionalSectionViewModel;

import databinding.ViewDataBinding;

public abstract class TextPairBinding extends ViewDataBinding {

    public final TextView firstText;

    public final TextView secondText;

    public AdditionalSectionViewModel viewModel;

    public TextPairBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView firstText, TextView secondText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstText = firstText;
        this.secondText = secondText;
    }

    public abstract void setViewModel(AdditionalSectionViewModel viewModel);

    public static TextPairBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null component.
        return inflate(inflater, root, attachToRoot, null);
    }

    public static TextPairBinding inflate(LayoutInflater inflater,
        ViewGroup root, boolean attachToRoot, Object component) {
        // The binding is returned typed to this class, so a caller can call setViewModel on it
        // directly.
        return ViewDataBinding.<TextPairBinding>inflateInternal(inflater, LayoutIds.TEXT_PAIR,
          root, attachToRoot, component);
    }
}
