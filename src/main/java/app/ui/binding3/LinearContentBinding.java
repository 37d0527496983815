/*
 * Declares a data-binding class for a layout whose only typed field is a LinearLayout named
 * content, plus factories that inflate LayoutIds.linearContent into a given parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingUtil;
import w2.ViewDataBinding;

import app.di.LayoutIds;

public abstract class LinearContentBinding extends ViewDataBinding {

    public final LinearLayout content;

     public LinearContentBinding(Object _bindingComponent, View _root, int _localFieldCount
          , LinearLayout content) {

        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
    }

    /**
     * Delegates with a null component object.
     */
    public static LinearContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();

        return inflate(inflater, root, attachToRoot, null);
    }

    /**
     * root and attachToRoot are passed straight to inflateInternal, so whether the view is
     * attached is decided by that call.
     */
    public static LinearContentBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object componentObject) {
        return ViewDataBinding.inflateInternal(inflater,
                LayoutIds.linearContent,
                root,
                attachToRoot,
                componentObject);
    }
}
