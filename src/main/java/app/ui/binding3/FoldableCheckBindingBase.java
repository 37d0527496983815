/*
 * Stores the foldable_check layout's views in public final fields and keeps the reservation view
 * model in a variable. A subclass fills these in and binds them. The constructor only stores the
 * views the subclass passes, after the superclass gets the component, root and observed-field
 * count. The static inflate builds the binding through DataBindingUtil, and callers then hand it
 * the view model through setCheckItem, whose body the subclass supplies.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.agreement3.SolriViaReservationViewModel;
import app.di.LayoutIds;

import com.valdevio.dallalia.component.FoldableCheckBoxView;

/**
 * Base binding of the check-up target inquiry page (layout foldable_check): the name, birth date
 * and SSN-entry views, the agreement check box, and the checkItem variable (the reservation view
 * model). FoldableCheckBinding passes the views in this constructor's order.
 */
public abstract class FoldableCheckBindingBase extends ViewDataBinding {
    public final FoldableCheckBoxView agreementCheckBox;
    public final ConstraintLayout agreementContainer;
    public final TextView agreementDescriptionText;
    public final TextView agreementInfoText;
    public final TextView birthDateView;
    public final TextView hospitalButton;
    public final TextView nameText;
    public final TextView ssnBackInput;
    public final TextView ssnErrorText;

    /**
     * This field is public, so code can assign it without calling setCheckItem. Only
     * setCheckItem's subclass body can react to a new value.
     */
    public SolriViaReservationViewModel checkItem;

    protected FoldableCheckBindingBase(Object bindingComponent, View root, int localFieldCount,
            FoldableCheckBoxView agreementCheckBox, ConstraintLayout agreementContainer,
            TextView agreementDescriptionText, TextView agreementInfoText, TextView birthDateView,
            TextView hospitalButton, TextView nameText, TextView ssnBackInput, TextView ssnErrorText) {
        super(bindingComponent, root, localFieldCount);
        this.agreementCheckBox = agreementCheckBox;
        this.agreementContainer = agreementContainer;
        this.agreementDescriptionText = agreementDescriptionText;
        this.agreementInfoText = agreementInfoText;
        this.birthDateView = birthDateView;
        this.hospitalButton = hospitalButton;
        this.nameText = nameText;
        this.ssnBackInput = ssnBackInput;
        this.ssnErrorText = ssnErrorText;
    }

    /**
     * The subclass decides how storing the view model marks the bindings for refresh.
     */
    public abstract void setCheckItem(SolriViaReservationViewModel checkItem);

    public static FoldableCheckBindingBase inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // DataBindingUtil.inflate infers its return type from this method's result type, so the
        // binding created for LayoutIds.foldableCheck is taken as a FoldableCheckBindingBase.
        return DataBindingUtil.inflate(inflater, LayoutIds.foldableCheck, root, attachToRoot);
    }
}
