/*
 * Abstract data-binding base for the accident-site layout. It keeps the title TextView that a
 * subclass constructor passes in, and it exposes both bindable variables as public fields whose
 * setters a subclass implements. The static inflate path builds the layout with no parent and no
 * attachment, so the caller has to add the returned root to a view hierarchy.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.claim.InsuranceAgreementViewModel;
import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.insurance.AccidentSite;

public abstract class AccidentSiteBinding extends ViewDataBinding {
    @NonNull
    public final TextView titleView;
    /**
     * Stays null until a subclass setAccidentSite stores a value; nothing in this class reads it.
     */
    public AccidentSite accidentSite;
    public InsuranceAgreementViewModel viewModel;

    public AccidentSiteBinding(Object bindingComponent, View root, int localFieldCount, TextView titleView) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
    }

    public abstract void setAccidentSite(@Nullable AccidentSite accidentSite);

    public abstract void setViewModel(@Nullable InsuranceAgreementViewModel viewModel);
    @NonNull
    public static AccidentSiteBinding inflate(@NonNull LayoutInflater inflater) {
        DataBindingComponent component = DataBindingUtil.getDefaultComponent();
        return inflateInternal(inflater, null);
    }

    @NonNull
    public static AccidentSiteBinding inflateInternal(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // Null parent and false attach mean the root gets no layout params from a container until
        // it is added.
        return ViewDataBinding.inflateInternal(inflater, LayoutIds.accidentSite, null, false, bindingComponent);
    }
}
