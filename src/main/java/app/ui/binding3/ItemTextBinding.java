/*
 * Abstract binding for a layout holding a single TextView. inflate loads LayoutIds.itemText
 * through inflateInternal and casts the result, so that layout must bind to a subclass of this
 * type; otherwise the cast throws ClassCastException.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import app.binding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class ItemTextBinding extends ViewDataBinding {
    public final TextView textView;

    public ItemTextBinding(Object component, View root, int fieldCount, TextView textView) {
        super(component, root, fieldCount);
        this.textView = textView;
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The default component is looked up, but null is what gets passed on as the component.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, parent, attach, null);
    }

    public static ItemTextBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach, Object component) {
        return (ItemTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.itemText, parent, attach, component);
    }
}
