/*
 * Abstract base holding a button, its container, a RecyclerView and an empty-state TextView from a
 * list layout. inflate fetches the default component, ignores it, and calls inflateWithComponent
 * with a null component. That method inflates LayoutIds.list with no parent and without attaching,
 * then casts the result to ListBinding2.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.core_design.component.DDSButton;

import app.di.LayoutIds;

public abstract class ListBinding2 extends ViewDataBinding {

    @NonNull
    public final DDSButton actionButton;
    @NonNull
    public final FrameLayout buttonContainer;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView emptyView;

    public ListBinding2(Object _bindingComponent, View _root, int _localFieldCount,
                           DDSButton actionButton, FrameLayout buttonContainer, RecyclerView recyclerView, TextView emptyView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.actionButton = actionButton;
        this.buttonContainer = buttonContainer;
        this.recyclerView = recyclerView;
        this.emptyView = emptyView;
    }

    @NonNull
    public static ListBinding2 inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, null);
    }

    @NonNull
    public static ListBinding2 inflateWithComponent(@NonNull LayoutInflater inflater,
                                                  Object bindingComponent) {
        // Throws ClassCastException if the binding created for LayoutIds.list does not extend this
        // class.
        return (ListBinding2)ViewDataBinding.inflateInternal(inflater, LayoutIds.list, null, false,
                bindingComponent);
    }
}
