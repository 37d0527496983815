/*
 * Holds typed references to the screen layout's views through data binding: one final field per
 * view, the included layout's binding, and a view-model slot. A concrete subclass receives the
 * views through the constructor. The static inflate methods create the layout through the
 * data-binding runtime without a parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import included.IncludedBinding;
import res.LayoutIds;
import app.mutation.viewmodel.MutationViewModel;

public abstract class AbstractScreenBinding extends ViewDataBinding {

  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final ConstraintLayout layoutB;

  @NonNull
  public final ConstraintLayout layoutC;

  @NonNull
  public final ConstraintLayout layoutD;

  @NonNull
  public final ImageView imageA;

  @NonNull
  public final ImageView imageB;

  @NonNull
  public final ImageView imageC;

  @NonNull
  public final ImageView imageD;

  @NonNull
  public final ImageView imageE;

  /**
   * Not final and never set here; a subclass stores the view model through its own setter, so it
   * stays null until that runs.
   */
  public MutationViewModel mViewModel;

  @NonNull
  public final IncludedBinding includedBinding;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final TextView textA;

  @NonNull
  public final TextView textB;

  @NonNull
  public final TextView textC;

  @NonNull
  public final TextView textD;

  @NonNull
  public final TextView textE;

  @NonNull
  public final TextView textF;

  @NonNull
  public final TextView textG;

  /**
   * Each view argument goes unchanged into the matching field. Swapping two arguments of the same
   * type would still compile but would bind the wrong view.
   */
  public AbstractScreenBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout layoutA, ConstraintLayout layoutB, ConstraintLayout layoutC,
      ConstraintLayout layoutD, ImageView imageA, ImageView imageB, ImageView imageC,
      ImageView imageD, ImageView imageE, IncludedBinding includedBinding,
      RecyclerView recyclerView, SwipeRefreshLayout refreshLayout, TextView textA, TextView textB,
      TextView textC, TextView textD, TextView textE, TextView textF, TextView textG) {
    // The superclass keeps the component and root and reserves _localFieldCount slots for observed
    // fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutA = layoutA;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.layoutD = layoutD;
    this.imageA = imageA;
    this.imageB = imageB;
    this.imageC = imageC;
    this.imageD = imageD;
    this.imageE = imageE;
    this.includedBinding = includedBinding;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.textA = textA;
    this.textB = textB;
    this.textC = textC;
    this.textD = textD;
    this.textE = textE;
    this.textF = textF;
    this.textG = textG;
  }

  @NonNull
  public static AbstractScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is looked up, but the binding is inflated without one.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static AbstractScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // A null parent with attachToParent false returns the inflated root detached, so the caller
    // must add it to a hierarchy.
    return ViewDataBinding.inflateInternal(inflater, LayoutIds.screen, null, false, bindingComponent);
  }
}
