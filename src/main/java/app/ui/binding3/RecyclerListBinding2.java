/*
 * Wraps a layout whose only bound view is a RecyclerView, and inflates the recyclerList layout
 * into the concrete binding through the base class's inflateInternal.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import w2.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.di.LayoutIds;

public abstract class RecyclerListBinding2 extends ViewDataBinding {
    public final RecyclerView recyclerView;

    public RecyclerListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            RecyclerView recyclerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
    }

    /**
     * Passes a null binding component; attachToRoot decides whether the list is added to root or
     * root only supplies its layout params.
     */
    public static RecyclerListBinding2 inflate(LayoutInflater inflater,
                                               ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithBinding(inflater, root, attachToRoot, null);
    }

    public static RecyclerListBinding2 inflateWithBinding(LayoutInflater inflater,
                                                          ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // Returns the binding chosen for recyclerList, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.recyclerList, root, attachToRoot, bindingComponent);
    }
}
