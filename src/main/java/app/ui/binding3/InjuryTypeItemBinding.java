/*
 * Holds the name TextView of an injury-type item, together with an InjuryType field and an
 * InsuranceAgreementViewModel field whose setters subclasses supply. Two static overloads inflate
 * the item.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.claim.InsuranceAgreementViewModel;
import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.insurance.InjuryType;

public abstract class InjuryTypeItemBinding extends w2.n_2 {
    public final TextView nameView;
    public InjuryType injuryType;
    public InsuranceAgreementViewModel item;

    public InjuryTypeItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
        TextView nameView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.nameView = nameView;
    }
    public abstract void setInjuryType(@Nullable InjuryType injuryType);
    public abstract void setItem(@Nullable InsuranceAgreementViewModel item);

    @NonNull
    public static InjuryTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Fills in DataBindingUtil's default component and delegates to the two-argument overload.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static InjuryTypeItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object bindingComponent) {
        // Passes no parent and attachToRoot false, unlike the ButtonPairBinding overload, which
        // takes both from the caller; the result is cast to InjuryTypeItemBinding.
        return (InjuryTypeItemBinding) inflateInternal(inflater, LayoutIds.injuryTypeItem, null, false, bindingComponent);
    }
}
