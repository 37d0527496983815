/*
 * Concrete data binding for the screen layout. The runtime's mapBindings walks the inflated tree
 * and fills an array whose slots follow sViewsWithIds, and the second constructor casts each slot
 * to its field. invalidateAll marks the binding dirty and requests a rebind, and executeBindings
 * clears that mark.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import included.IncludedBinding;
import res.BindingTags;
import res.ViewIds;
import app.mutation.viewmodel.MutationViewModel;

public class ScreenBinding extends AbstractScreenBinding {
  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps each view id to its slot in the bindings array. Slot 0 is left for the root, so the 19
   * ids fill slots 1 to 19 and mapBindings is asked for 20.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ViewIds.screenInclude, 1);
    sViewsWithIds.put(ViewIds.screenRefreshLayout, 2);
    sViewsWithIds.put(ViewIds.screenRecyclerView, 3);
    sViewsWithIds.put(ViewIds.contentLayout, 4);
    sViewsWithIds.put(ViewIds.infoText, 5);
    sViewsWithIds.put(ViewIds.screenImageA, 6);
    sViewsWithIds.put(ViewIds.screenLayoutB, 7);
    sViewsWithIds.put(ViewIds.screenImageB, 8);
    sViewsWithIds.put(ViewIds.screenTextC, 9);
    sViewsWithIds.put(ViewIds.screenImageC, 10);
    sViewsWithIds.put(ViewIds.screenTextD, 11);
    sViewsWithIds.put(ViewIds.screenTextB, 12);
    sViewsWithIds.put(ViewIds.screenLayoutC, 13);
    sViewsWithIds.put(ViewIds.screenImageD, 14);
    sViewsWithIds.put(ViewIds.screenTextG, 15);
    sViewsWithIds.put(ViewIds.screenTextF, 16);
    sViewsWithIds.put(ViewIds.screenLayoutD, 17);
    sViewsWithIds.put(ViewIds.screenImageE, 18);
    sViewsWithIds.put(ViewIds.screenTextA, 19);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 2.
   */
  public long dirtyFlags = -1L;

  @NonNull
  public final ConstraintLayout rootLayout;

  public ScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
  }

  public ScreenBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root,
      @NonNull Object[] bindings) {
    // Slots are read by the numbers in sViewsWithIds: screenRecyclerView was put at 3, so
    // bindings[3] becomes recyclerView. Slot 1, the include, is wrapped by IncludedBinding.bind
    // when present and passed as null otherwise.
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[4]
        , (ConstraintLayout) bindings[7]
        , (ConstraintLayout) bindings[13]
        , (ConstraintLayout) bindings[17]
        , (ImageView) bindings[6]
        , (ImageView) bindings[8]
        , (ImageView) bindings[10]
        , (ImageView) bindings[14]
        , (ImageView) bindings[18]
        , (bindings[1] != null) ? IncludedBinding.bind((View) bindings[1]) : null
        , (RecyclerView) bindings[3]
        , (SwipeRefreshLayout) bindings[2]
        , (TextView) bindings[19]
        , (TextView) bindings[12]
        , (TextView) bindings[9]
        , (TextView) bindings[11]
        , (TextView) bindings[5]
        , (TextView) bindings[16]
        , (TextView) bindings[15]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    // The root's tag is cleared, then setRootTag ties the root view to this binding.
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      dirtyFlags = 2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      return dirtyFlags != 0;
    }
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      // Clearing under the same lock as invalidateAll keeps hasPendingBindings false until the
      // next invalidation.
      dirtyFlags = 0;
    }
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  public void setViewModel(@Nullable MutationViewModel viewModel) {
    // Only stores the reference; it neither sets a dirty flag nor requests a rebind.
    this.mViewModel = viewModel;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object value) {
    boolean variableSet = true;
    if (BindingTags.viewModel == variableId) {
      // The value must be a MutationViewModel or null, or the cast throws ClassCastException. Any
      // other variable id returns false.
      setViewModel((MutationViewModel) value);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }
}
