/*
 * Declares the abstract binding for the relation_item layout: a root ConstraintLayout, two
 * ImageViews and a name TextView, plus slots for a Family.RelationResponse and an
 * InsuranceVerifyViewModel. Setting either value is left to subclasses through setRelation and
 * setDetail. Both inflate overloads go through n_2.v with LayoutIds.relation_item.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.presentation.model.user.family.Family;

import app.claim.InsuranceVerifyViewModel;
import app.di.LayoutIds;
import w2.n_2;

public abstract class RelationItemBinding extends databinding.ViewDataBinding {
    /**
     * Nothing in this class writes or reads it, and there is no getter.
     */
    public Family.RelationResponse mRelation;
    /**
     * Like mRelation, it is only declared here; storing it is up to setDetail in subclasses.
     */
    public InsuranceVerifyViewModel mDetail;
    public final ConstraintLayout rootLayout;
    public final ImageView avatarImage;
    public final ImageView iconImage;
    public final TextView nameText;
    /**
     * avatarImage and iconImage share a type, so swapping those two arguments compiles but wires
     * the wrong view.
     */
    public RelationItemBinding(final Object _bindingComponent, final View _root, final int _localFieldCount,
            final ConstraintLayout rootLayout, final ImageView avatarImage, final ImageView iconImage,
            final TextView nameText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.nameText = nameText;
    }
    public abstract void setRelation(@Nullable final Family.RelationResponse relation);
    public abstract void setDetail(@Nullable final InsuranceVerifyViewModel detail);
    @NonNull
    public static RelationItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        // the default component is looked up, but null is passed on
        DataBindingUtil.getDefaultComponent();
        // Delegating means both overloads inflate the same layout through one path.
        return inflate(inflater, root, attachToRoot, null);
    }
    @NonNull
    public static RelationItemBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final Object component) {
        // The cast throws ClassCastException if n_2.v returns a binding of another type.
        return (RelationItemBinding) n_2.v(inflater, LayoutIds.relation_item, root, attachToRoot, component);
    }
}
