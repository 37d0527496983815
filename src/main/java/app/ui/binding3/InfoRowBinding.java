/*
 * Declares a row's root layout, icon, title and subtitle views plus a ContactlessSelectable view
 * model field, and leaves setViewModel for a subclass to implement.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import contactless.ContactlessState;

public abstract class InfoRowBinding extends w2.n_2 {
    public final ConstraintLayout rootLayout;
    public final ImageView icon;
    public final TextView subtitleView;
    public final TextView titleView;
    /**
     * Meant to be assigned by the abstract setViewModel; this class declares the field but never
     * reads it.
     */
    public ContactlessState.ContactlessSelectable viewModel;

    public InfoRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ConstraintLayout rootLayout, ImageView icon, TextView titleView, TextView subtitleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.icon = icon;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }
    public abstract void setViewModel(@Nullable ContactlessState.ContactlessSelectable viewModel);
}
