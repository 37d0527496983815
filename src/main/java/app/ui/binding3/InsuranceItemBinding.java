/*
 * Abstract data-binding holder for an item layout with a root ConstraintLayout, a title TextView
 * and a description TextView. It also holds an InsuranceItem.Entity variable, which concrete
 * subclasses assign through setItem. Both static factories pass the insurance_item layout id to
 * n_2.v and cast the result. They pass a null parent and false for attaching, so the caller must
 * place the returned root view itself.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem;

import app.di.LayoutIds;
import w2.n_2;

public abstract class InsuranceItemBinding extends databinding.ViewDataBinding {
    // views
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView descriptionView;
    // variables
    public InsuranceItem.Entity item;

    /**
     * Keeps the three view references for direct access. The remaining arguments go straight to
     * ViewDataBinding.
     */
    public InsuranceItemBinding(@NonNull Object bindingComponent, @NonNull View root, int localFieldCount,  ConstraintLayout rootLayout, TextView titleView, TextView descriptionView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.descriptionView = descriptionView;
    }

    /**
     * Left to the concrete subclass. Null is allowed by the annotation.
     */
    public abstract void setItem(@Nullable InsuranceItem.Entity item);

    @NonNull
    public static InsuranceItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Calls DataBindingUtil.getDefaultComponent() first. Calling the two-argument overload directly skips it.
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, null);
    }

    @NonNull
    public static InsuranceItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        // The cast fails with ClassCastException if n_2.v yields a binding of another type for
        // this layout id.
        return (InsuranceItemBinding)n_2.v(inflater, LayoutIds.insurance_item, null, false, bindingComponent);
    }
}
