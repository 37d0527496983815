/*
 * Abstract base for a form layout that exposes three edit texts, two Groups, three row layouts and
 * seven labels, and carries two nullable view models. The constructor only stores the views passed
 * in by the concrete class. inflate calls DataBindingUtil.getDefaultComponent, ignores the result
 * and delegates with a null component. inflateWithComponent inflates LayoutIds.form with no parent
 * and casts what ViewDataBinding.inflateInternal returns.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.claim.InsuranceAgreementViewModel;
import app.claim.InsuranceVerifyViewModel;
import app.di.LayoutIds;

public abstract class FormBinding3 extends ViewDataBinding {
    
    @NonNull
    public final AppCompatEditText firstInput;
    @NonNull
    public final AppCompatEditText secondInput;
    @NonNull
    public final AppCompatEditText thirdInput;
    @NonNull
    public final Group firstGroup;
    @NonNull
    public final Group secondGroup;
    @NonNull
    public final LinearLayout firstRow;
    @NonNull
    public final LinearLayout secondRow;
    @NonNull
    public final LinearLayout thirdRow;
    @NonNull
    public final TextView labelOne;
    @NonNull
    public final TextView labelTwo;
    @NonNull
    public final TextView labelThree;
    @NonNull
    public final TextView labelFour;
    @NonNull
    public final TextView labelFive;
    @NonNull
    public final TextView labelSix;
    @NonNull
    public final TextView labelSeven;
    

    /**
     * Assigned by the concrete setFormData; validation has no abstract setter in this class.
     */
    @Nullable
    public InsuranceAgreementViewModel formData;
    @Nullable
    public InsuranceVerifyViewModel validation;
    

    public FormBinding3(Object _bindingComponent, View _root, int _localFieldCount 
        , AppCompatEditText firstInput, AppCompatEditText secondInput, AppCompatEditText thirdInput, Group firstGroup, Group secondGroup, LinearLayout firstRow, LinearLayout secondRow, LinearLayout thirdRow, TextView labelOne, TextView labelTwo, TextView labelThree, TextView labelFour, TextView labelFive, TextView labelSix, TextView labelSeven
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.firstInput = firstInput;
        this.secondInput = secondInput;
        this.thirdInput = thirdInput;
        this.firstGroup = firstGroup;
        this.secondGroup = secondGroup;
        this.firstRow = firstRow;
        this.secondRow = secondRow;
        this.thirdRow = thirdRow;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.labelSeven = labelSeven;
        
    }

    public abstract void setFormData(@Nullable InsuranceAgreementViewModel formData);



    @NonNull
    public static FormBinding3 inflate(@NonNull LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Passes null, not the component fetched on the line above.
        return inflateWithComponent(inflater, null);
    }

    @NonNull
    public static FormBinding3 inflateWithComponent(@NonNull LayoutInflater inflater, Object _bindingComponent) {
        // With a null parent and attach false, the view is never attached here; the cast throws
        // ClassCastException if the binding created for LayoutIds.form does not extend
        // FormBinding3.
        return (FormBinding3)ViewDataBinding.inflateInternal(inflater, LayoutIds.form, null, false, _bindingComponent);
    }
}
