/*
 * Base binding for a scrollable list screen. It keeps fixed references to the scroll view, its
 * container, the recycler view and an empty-state frame, plus three mutable variable fields:
 * footer handler, screen handler and item click listener. The constructor leaves those three
 * fields null and leaves their setters abstract for subclasses. Both inflate overloads build
 * LayoutIds.baseList with no parent and unattached.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.component.MaxHeightNestedScrollView;

import app.di.LayoutIds;
import app.family.FamilyViewModel;
import app.period.viewmodel.FamilyDetailViewModel;
import app.ui.adapter.FamilyParcelableClickListener;
import databinding.ViewDataBinding;

public abstract class BaseListBinding extends ViewDataBinding {

  public final RelativeLayout container;

  public final FrameLayout emptyContainer;

  public final RecyclerView recyclerView;

  /**
   * Not final and not assigned by the constructor, so it stays null until something sets it; the
   * same holds for handler and itemHandler.
   */
  public FamilyViewModel footerHandler;

  public FamilyDetailViewModel handler;

  public final MaxHeightNestedScrollView scrollView;

  public FamilyParcelableClickListener itemHandler;

  public BaseListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      MaxHeightNestedScrollView scrollView, RelativeLayout container, RecyclerView recyclerView,
      FrameLayout emptyContainer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.scrollView = scrollView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.emptyContainer = emptyContainer;
  }

  /**
   * The three setters are abstract, so each concrete binding defines how a new value is stored and
   * refreshed.
   */
  public abstract void setFooterHandler(FamilyViewModel footerHandler);

  public abstract void setHandler(FamilyDetailViewModel handler);

  public abstract void setItemHandler(FamilyParcelableClickListener itemHandler);

  public static BaseListBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Passes a null parent and false for attach, so the returned root is detached.
   */
  public static BaseListBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    return v(inflater,
        LayoutIds.baseList, null, false, _bindingComponent);
  }
}
