/*
 * Holds typed references to the seven views of the action dialog layout and creates them through
 * the data binding library. Both static inflate methods end in inflateInternal, which builds the
 * binding for LayoutIds.actionDialog and returns it cast to this abstract type. A concrete
 * subclass fills the final view fields through the constructor. No setters for layout variables
 * are declared, so callers configure the views directly.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class ActionDialogBinding extends ViewDataBinding {

    @NonNull
    public final com.valdevio.dallalia.core_design.component.DDSButton positiveButton;
    @NonNull
    public final com.valdevio.dallalia.core_design.component.DDSButton negativeButton;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline startGuideline;
    @NonNull
    public final androidx.constraintlayout.widget.Guideline endGuideline;
    @NonNull
    public final android.widget.ImageView iconView;
    @NonNull
    public final android.widget.TextView titleView;
    @NonNull
    public final android.widget.TextView messageView;

    /**
     * _localFieldCount goes to ViewDataBinding and sets how many observable slots the binding can
     * register. The view arguments are stored as they are.
     */
    public ActionDialogBinding(@Nullable Object _bindingComponent, @NonNull View _root,
        int _localFieldCount, com.valdevio.dallalia.core_design.component.DDSButton positiveButton,
        com.valdevio.dallalia.core_design.component.DDSButton negativeButton,
        androidx.constraintlayout.widget.Guideline startGuideline,
        androidx.constraintlayout.widget.Guideline endGuideline, android.widget.ImageView iconView,
        android.widget.TextView titleView, android.widget.TextView messageView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.positiveButton = positiveButton;
        this.negativeButton = negativeButton;
        this.startGuideline = startGuideline;
        this.endGuideline = endGuideline;
        this.iconView = iconView;
        this.titleView = titleView;
        this.messageView = messageView;
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static ActionDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and attachToParent false, so the root comes back detached for the caller
        // to place. The cast throws ClassCastException if the binding created for this layout does
        // not extend this class.
        return (ActionDialogBinding) inflateInternal(inflater, LayoutIds.actionDialog, null, false,
                component);
    }
}
