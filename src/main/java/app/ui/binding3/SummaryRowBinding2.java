/*
 * Declares the views of a payment summary row and the PaymentViewModel it shows, and inflates the
 * summaryRow layout into a concrete binding, such as StatusBinding, which implements setStatus.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import app.payment2.PaymentViewModel;

public abstract class SummaryRowBinding2 extends ViewDataBinding {
    public final ConstraintLayout rootLayout;

    public final TextView titleView;

    public final TextView subtitleView;

    public final TextView valueView;

    public final TextView labelView;

    public final View dividerView;

    /**
     * Null until setStatus in the concrete binding stores it; with a null status, StatusBinding
     * binds empty texts.
     */
    public PaymentViewModel status;

    /**
     * Each view is stored once as a final reference, so the row's views never change after
     * construction.
     */
    public SummaryRowBinding2(Object _bindingComponent, View _root, int _localFieldCount,
            ConstraintLayout rootLayout, TextView titleView, TextView subtitleView,
            TextView valueView, TextView labelView, View dividerView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.valueView = valueView;
        this.labelView = labelView;
        this.dividerView = dividerView;
    }

    public abstract void setStatus(PaymentViewModel status);

    /**
     * Passes a null binding component; attachToRoot decides whether the row is added to root or
     * root only supplies its layout params.
     */
    public static SummaryRowBinding2 inflate(LayoutInflater inflater,
                                             ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflateWithBinding(inflater, root, attachToRoot, null);
    }

    public static SummaryRowBinding2 inflateWithBinding(LayoutInflater inflater,
                                                        ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal returns the binding chosen for summaryRow, typed as this class.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.summaryRow, root, attachToRoot, bindingComponent);
    }
}
