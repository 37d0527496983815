/*
 * Declares the data-binding base for the family relation layout. It holds four view references
 * handed in by a concrete subclass, plus two variables, relationResponse and viewModel, that the
 * subclass's setters store and its binding pass reads. The static inflate methods create the
 * binding from LayoutIds.familyRelation through the data binding library and cast the result to
 * this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.claim.InsuranceVerifyViewModel;
import app.di.LayoutIds;
import com.valdevio.dallalia.presentation.model.user.family.Family;

public abstract class AbstractFamilyRelationBinding extends ViewDataBinding {
    public final ImageView containerLayout;
    public final ConstraintLayout containerLayout2;
    public final ImageView nameView;
    public final TextView profileImageView;
    /**
     * Written by setRelationResponse and setViewModel in FamilyRelationBinding; either may be
     * null, and the binding pass then sends null values to the views.
     */
    public Family.RelationResponse relationResponse;
    public InsuranceVerifyViewModel viewModel;

    public AbstractFamilyRelationBinding(Object bindingComponent, View root, int localFieldCount,
                                         ImageView containerLayout, ConstraintLayout containerLayout2,
                                         ImageView nameView, TextView profileImageView) {
        super(bindingComponent, root, localFieldCount);
        this.containerLayout = containerLayout;
        this.containerLayout2 = containerLayout2;
        this.nameView = nameView;
        this.profileImageView = profileImageView;
    }

    public static AbstractFamilyRelationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot,
                                                        Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for this layout is of another
        // type.
        return (AbstractFamilyRelationBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.familyRelation,
                root, attachToRoot, bindingComponent);
    }

    public static AbstractFamilyRelationBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public abstract void setRelationResponse(Family.RelationResponse relationResponse);

    public abstract void setViewModel(InsuranceVerifyViewModel insuranceVerifyViewModel);
}
