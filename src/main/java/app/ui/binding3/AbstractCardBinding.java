/*
 * Abstract base for the data binding of LayoutIds.cardLayout. Both static inflate overloads end in
 * ViewDataBinding.v with that layout id and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class AbstractCardBinding extends ViewDataBinding {

    public AbstractCardBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }

    /**
     * Convenience overload that forwards the parent and attach flag unchanged and passes a null
     * binding component.
     */
    public static AbstractCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup,   final boolean b) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, b, null);
    }

    public static AbstractCardBinding inflate(final LayoutInflater layoutInflater, final ViewGroup viewGroup, final boolean b,final Object bindingComponent) {
        return (AbstractCardBinding)ViewDataBinding.v(layoutInflater, LayoutIds.cardLayout, viewGroup, b, bindingComponent);
    }

}
