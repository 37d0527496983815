/*
 * Abstract base for a layout with header, body and footer TextViews and no bound variables. The
 * three-argument inflate fetches the default component, ignores it, and calls the four-argument
 * form with null. That form inflates LayoutIds.summary into the optional root, passes attachToRoot
 * through, and casts the result to SummaryBinding.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class SummaryBinding extends ViewDataBinding {
    
    @NonNull
    public final TextView headerView;
    @NonNull
    public final TextView bodyView;
    @NonNull
    public final TextView footerView;
    

    public SummaryBinding(Object _bindingComponent, View _root, int _localFieldCount 
                              , TextView headerView, TextView bodyView, TextView footerView
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.headerView = headerView;
        this.bodyView = bodyView;
        this.footerView = footerView;
        
    }



    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    @NonNull
    public static SummaryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
                                             @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding built for LayoutIds.summary does not
        // extend this class.
        return (SummaryBinding)ViewDataBinding.inflateInternal(inflater, LayoutIds.summary, root, attachToRoot, bindingComponent);
    }

}
