/*
 * Abstract data binding base for a list screen with two buttons and a RecyclerView inside a
 * SwipeRefreshLayout. It has five variables: three view models, an item click listener and a
 * refresh listener. A subclass supplies the views through the constructor and implements each
 * setter.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.claim.InsuranceListViewModel2;
import com.valdevio.dallalia.core_design.component.CommonButton;
import app.ui.adapter.InsuranceListItemClickListener;
import app.period.viewmodel.FamilyDetailViewModel;
import app.period.viewmodel.PeriodViewModel;
import app.di.LayoutIds;

public abstract class ListScreenBinding5 extends ViewDataBinding {
   public InsuranceListViewModel2 itemsFilter;
   public FamilyDetailViewModel itemsState;
   public PeriodViewModel listState;
   public InsuranceListItemClickListener itemClickListener;
   public SwipeRefreshLayout.OnRefreshListener refreshListener;
   public final CommonButton firstButton;
   public final CommonButton secondButton;
   public final RecyclerView recyclerView;
   public final SwipeRefreshLayout refreshLayout;

   public ListScreenBinding5(Object bindingComponent, View root, int localFieldCount, CommonButton firstButton, CommonButton secondButton, RecyclerView recyclerView, SwipeRefreshLayout refreshLayout) {
      super(bindingComponent, root, localFieldCount);
      this.firstButton = firstButton;
      this.secondButton = secondButton;
      this.recyclerView = recyclerView;
      this.refreshLayout = refreshLayout;
   }

   public static ListScreenBinding5 inflate(LayoutInflater inflater) {
      // The default component is read and dropped, so inflateInternal receives null.
      DataBindingUtil.getDefaultComponent();
      return inflate(inflater, null);
   }

   public static ListScreenBinding5 inflate(LayoutInflater inflater, Object bindingComponent) {
      // With a null parent and attach false, the root is returned unattached and its own layout_
      // attributes have no parent to apply them. The caller must add the root to a parent itself.
      return (ListScreenBinding5)ViewDataBinding.inflateInternal(inflater, LayoutIds.listScreen, null, false, bindingComponent);
   }

   public abstract void setItemsState(FamilyDetailViewModel itemsState);

   public abstract void setItemClickListener(InsuranceListItemClickListener itemClickListener);

   public abstract void setItemsFilter(InsuranceListViewModel2 itemsFilter);

   public abstract void setRefreshListener(SwipeRefreshLayout.OnRefreshListener refreshListener);

   public abstract void setListState(PeriodViewModel listState);
}
