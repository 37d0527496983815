/*
 * Abstract base for bindings of the relative item layout, holding a header container, a title view
 * and two variables. The listener and viewModel fields start null and are written by a subclass's
 * implementations of the two abstract setters, as ListSheetBinding does. Both inflate overloads go
 * through ViewDataBinding.inflateInternal with no parent and no attachment.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import app.claim.InsuranceAgreementViewModel;
import app.databinding.ViewDataBinding;
import app.di.LayoutIds;
import app.ui.adapter.AccidentSiteClickListener;

public abstract class RelativeItemBinding extends ViewDataBinding {
    public AccidentSiteClickListener listener;

    public InsuranceAgreementViewModel viewModel;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView titleView;

    /**
     * Only the two views are stored here, while root and localFieldCount pass to ViewDataBinding.
     * ListSheetBinding supplies the two views from slots 3 and 4 of its bindings array.
     */
    public RelativeItemBinding(Object bindingComponent, View root, int localFieldCount,
                               RelativeLayout container, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.container = container;
        this.titleView = titleView;
    }

    @NonNull
    public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static RelativeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.relativeItem, null, false, bindingComponent);
    }

    public abstract void setListener(@Nullable AccidentSiteClickListener listener);

    public abstract void setViewModel(@Nullable InsuranceAgreementViewModel viewModel);
}
