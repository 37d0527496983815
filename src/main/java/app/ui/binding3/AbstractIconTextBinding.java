/*
 * Declares an abstract data-binding base for the icon-and-text layout; it holds the layout's
 * ImageView and TextView and inflates LayoutIds.iconText through the data binding library.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class AbstractIconTextBinding extends ViewDataBinding {
    public final ImageView imageView;
    public final TextView textView;

    public AbstractIconTextBinding(Object bindingComponent, View root, int localFieldCount, ImageView imageView,
                                   TextView textView) {
        super(bindingComponent, root, localFieldCount);
        this.imageView = imageView;
        this.textView = textView;
    }

    public static AbstractIconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                  Object bindingComponent) {
        // The result of inflateInternal is cast to this type, so a layout mapped to a different
        // binding class fails with ClassCastException.
        return (AbstractIconTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.iconText, root,
                attachToRoot, bindingComponent);
    }

    public static AbstractIconTextBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Passes a null binding component on to the four-argument overload, which does the actual
        // inflation.
        return inflate(inflater, root, attachToRoot, null);
    }
}
