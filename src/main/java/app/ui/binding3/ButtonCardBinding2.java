/*
 * Concrete binding for the button card layout. It resolves the layout's views into a five-slot
 * array, passes four of them up to ActionButtonBinding and keeps the root ConstraintLayout itself.
 * It has no variable fields, so the dirty flags only track the refresh request made by w, and k
 * clears them without touching any view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.core_design.component.CommonButton;

import app.di.ResourceIds;
import w2.ViewDataBinding;

public class ButtonCardBinding2 extends ActionButtonBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  /**
   * Starts at -1 with every bit set, so u reports pending work even before w runs; the
   * constructor's call to w then replaces it with 0x1.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  static {
    sIncludes = null;
    // Maps the four child view ids to slots 1 to 4 of the bindings array. Slot 0 is read as the
    // root ConstraintLayout, which is why the constructor asks for 5 slots.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.titleView, 1);
    sViewsWithIds.put(ResourceIds.subtitleView, 2);
    sViewsWithIds.put(ResourceIds.actionButton, 3);
    sViewsWithIds.put(ResourceIds.priceView, 4);
  }

  public ButtonCardBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public ButtonCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (CommonButton) bindings[3]
        , (TextView) bindings[4]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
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

  /**
   * Nothing is bound to views, so a pass only clears the pending flags under the lock.
   */
  @Override
  public void k() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }

  @Override
  public boolean u() {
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
