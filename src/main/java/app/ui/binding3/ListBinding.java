/*
 * Declares views for a list screen: a RecyclerView, a RelativeLayout container and an empty-state
 * TextView. It also holds three variables typed InsuranceVerifyViewModel, FamilyViewModel and
 * FamilyClickListener. Inflation always uses LayoutIds.listLayout with a null parent and
 * attachToRoot false, and subclasses implement the three setters.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.claim.InsuranceVerifyViewModel;
import app.di.LayoutIds;
import app.family.FamilyViewModel;
import app.ui.adapter.InsuranceBindingsKt;

public abstract class ListBinding extends databinding.ViewDataBinding {
    public final RelativeLayout container;
    public final TextView emptyText;
    public final RecyclerView recyclerView;
    public InsuranceVerifyViewModel itemViewModel;
    public FamilyViewModel listViewModel;
    public app.ui.adapter.FamilyClickListener sectionViewModel;

    /**
     * The parameters come as recyclerView, container, emptyText, which differs from the field
     * declaration order, so callers must pass views in this parameter order.
     */
    public ListBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            RecyclerView recyclerView,
            RelativeLayout container,
            TextView emptyText) {
        super(bindingComponent, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.container = container;
        this.emptyText = emptyText;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent() and then inflates with a null component.
     */
    public static ListBinding inflate(LayoutInflater layoutInflater) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, null);
    }

    public static ListBinding inflate(LayoutInflater layoutInflater, Object component) {
        // The cast fails with ClassCastException if the inflated layout produces a different
        // binding type.
        return (ListBinding) w2.n_2.v(layoutInflater, LayoutIds.listLayout, null, false, component);
    }

    public abstract void setItemViewModel(InsuranceVerifyViewModel itemViewModel);

    public abstract void setSectionViewModel(app.ui.adapter.FamilyClickListener sectionViewModel);

    public abstract void setListViewModel(FamilyViewModel listViewModel);
}
