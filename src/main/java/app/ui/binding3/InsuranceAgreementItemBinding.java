/*
 * Binding for an insurance agreement list row with a name and an amount text view. It exposes an
 * item that a concrete subclass sets through setItem. Both inflate overloads go through
 * ViewDataBinding.inflateInternal with the agreement item layout id, and the shorter one passes a
 * null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.presentation.model.insurance.InsuranceCompanyAgreementListItem;

public abstract class InsuranceAgreementItemBinding extends ViewDataBinding {
    /**
     * The item is public and not final, and the constructor leaves it null until setItem or a
     * direct write fills it.
     */
    public InsuranceCompanyAgreementListItem item;
    public abstract void setItem(InsuranceCompanyAgreementListItem item);
    public final TextView amountView;
    public final TextView nameView;

    /**
     * root and attachToRoot are passed straight through, so a row for a RecyclerView adapter would
     * normally pass the parent with attachToRoot false.
     */
    public static InsuranceAgreementItemBinding inflate(LayoutInflater layoutInflater, ViewGroup root,
                                                        boolean attachToRoot, Object bindingComponent) {
        return (InsuranceAgreementItemBinding) ViewDataBinding.inflateInternal(layoutInflater,
                LayoutIds.layoutInsuranceAgreementItem, root, attachToRoot, bindingComponent);
    }

    public InsuranceAgreementItemBinding(Object component, View view,
                                         int localFieldCount, TextView nameView, TextView amountView) {
        super(component, view, localFieldCount);
        this.nameView = nameView;
        this.amountView = amountView;
    }

    /**
     * The default component is fetched but unused, and null goes on as the component.
     */
    public static InsuranceAgreementItemBinding inflate(LayoutInflater layoutInflater, ViewGroup root,
                                                        boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, root, attachToRoot, null);
    }
}
