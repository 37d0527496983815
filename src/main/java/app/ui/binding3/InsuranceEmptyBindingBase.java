/*
 * Holds the empty row's views and the InsuranceItem.Empty it shows. A subclass passes the views to
 * the constructor and implements setItem, while getItem returns the stored item. The one-argument
 * inflate delegates to the four-argument one with the default component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem;

/**
 * Base binding of the insurance list's empty row (res/layout/insurance_empty.xml): a clickable
 * layout that leads to another insurer, its text, and the item's name. InsuranceEmptyBinding fills it.
 */
public abstract class InsuranceEmptyBindingBase extends ViewDataBinding {

    public final ConstraintLayout clickableView;
    public final TextView emptyText;
    public final TextView name;

    /**
     * This field is public, so assigning it directly bypasses setItem. getItem returns whatever
     * was last stored by either path.
     */
    public InsuranceItem.Empty mItem;

    protected InsuranceEmptyBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount,
            ConstraintLayout clickableView, TextView emptyText, TextView name) {
        super(bindingComponent, root, localFieldCount);
        this.clickableView = clickableView;
        this.emptyText = emptyText;
        this.name = name;
    }

    public InsuranceItem.Empty getItem() {
        return mItem;
    }

    public abstract void setItem(InsuranceItem.Empty item);

    public static InsuranceEmptyBindingBase inflate(LayoutInflater inflater) {
        // Builds a detached row: with no parent, the root gets no parent-supplied layout params
        // and is not attached, so the caller must add it.
        return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
    }

    public static InsuranceEmptyBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
            Object component) {
        // The explicit type argument makes inflateInternal's result an InsuranceEmptyBindingBase
        // without a cast at this call.
        return ViewDataBinding.<InsuranceEmptyBindingBase>inflateInternal(inflater, LayoutIds.insuranceEmpty, root,
                attachToRoot, component);
    }
}
