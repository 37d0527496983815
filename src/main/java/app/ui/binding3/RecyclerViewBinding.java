/*
 * Binds a layout made of a root ConstraintLayout and one RecyclerView. The RecyclerView is handed
 * to RecyclerListBinding2 and the root is kept here. There are no variables to bind, so the dirty
 * flags only record the request from w, and k clears them without touching any view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import w2.ViewDataBinding;

public class RecyclerViewBinding extends RecyclerListBinding2 {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 with every bit set, so u is true before the constructor's call to w replaces it
   * with 0x1.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Maps the recycler view id to slot 1. Slot 0 is read as the root, which gives the two-slot
    // array requested in the constructor.
    sViewsWithIds.put(ResourceIds.recyclerView, 1);
  }

  public RecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public RecyclerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (RecyclerView) bindings[1]
        );
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    K(root);
    w();
  }

  @Override
  public boolean B(int localFieldId, Object object, int mask) {
    return false;
  }

  @Override
  public boolean M(int variableId, Object variable) {
    return true;
  }

  @Override
  public void k() {
    // Nothing is bound, so a pass only clears the pending bits under the lock.
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean u() {
    // True until a k pass has cleared the flags.
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void w() {
    synchronized(this) {
      mDirtyFlags = 0x1L;
    }
    F();
  }
}
