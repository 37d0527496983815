/*
 * Declares typed fields for a layout with a primary button, title, subtitle and divider, plus
 * static factories that inflate LayoutIds.ddsButtons through the data-binding library without a
 * parent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public abstract class DDSButtonsBinding extends w2.n_2 {

    public final DDSButton primaryButton;
    public final TextView subtitleView;
    public final TextView titleView;
    public final View divider;

     /**
      * Hands the component, root and observed-field count to the superclass before storing the
      * four views.
      */
     public DDSButtonsBinding(Object _bindingComponent, View _root, int _localFieldCount
          , DDSButton primaryButton, TextView subtitleView, TextView titleView,
                                    View divider) {

        super(_bindingComponent, _root, _localFieldCount);
        this.primaryButton = primaryButton;
        this.subtitleView = subtitleView;
        this.titleView = titleView;
        this.divider = divider;
    }

    /**
     * Delegates to the two-argument overload, passing null as the component object.
     */
    public static DDSButtonsBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();

        return inflate(inflater, null);
    }

    /**
     * No parent is given and attach is false, so the returned binding's root is detached until the
     * caller adds it somewhere.
     */
    public static DDSButtonsBinding inflate(LayoutInflater inflater, Object componentObject) {
        return ViewDataBinding.inflateInternal(inflater,
                LayoutIds.ddsButtons,
                null,
                false,
                componentObject);
    }
}
