/*
 * Abstract data-binding holder for the checkable_item layout, exposing its check box, icon and
 * container views as final fields that the constructor sets once. The static inflate methods
 * inflate that layout through ViewDataBinding.inflateInternal and cast the result, so the concrete
 * subclass built for the layout supplies the views.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.R;

public abstract class CheckableItemBinding2 extends ViewDataBinding {
    public final AppCompatCheckBox checkBox;
    public final LinearLayout container;
    public final ImageView icon;

    public CheckableItemBinding2(Object _bindingComponent, View _root, int _localFieldCount, AppCompatCheckBox appCompatCheckBox, ImageView imageView, LinearLayout linearLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = appCompatCheckBox;
        this.icon = imageView;
        this.container = linearLayout;
    }

    public static CheckableItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        // Delegates with a null binding component, and the default component fetched above is not
        // passed along.
        return inflate(inflater, root, attachToRoot, (Object) null);
    }

    public static CheckableItemBinding2 inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        return (CheckableItemBinding2) ViewDataBinding.inflateInternal(inflater, R.layout.checkable_item, root, attachToRoot, component);
    }
}
