/*
 * Binds a layout whose root ConstraintLayout holds a non-swipeable view pager and a container with
 * two RoundedButtons. The views are mapped by id and passed to the superclass. Only a dirty-flag
 * word is kept: construction tags the root and marks the binding dirty. executeBindings just
 * clears the flags, so no view is written and hasPendingBindings goes false after the first pass.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.component.viewpager.NonSwipeableViewPager;

import app.di.ResourceIds;

public class PagerLayoutBinding extends TabPagerBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps ids to slots 1 to 4. Slot 0 holds the root, which is why mapBindings is asked for 5
   * slots.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.view_pager, 1);
    sViewsWithIds.put(ResourceIds.button_container, 2);
    sViewsWithIds.put(ResourceIds.first_button, 3);
    sViewsWithIds.put(ResourceIds.second_button, 4);
  }

  // views
  @NonNull
  public final ConstraintLayout content;

  /**
   * -1 sets all bits, so the binding is pending from the start.
   */
  public long mDirtyFlags = -1L;

  public PagerLayoutBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public PagerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Passed in superclass parameter order (container, two buttons, pager), so the slot indices
    // run 2, 3, 4, 1.
    super(bindingComponent, root, 0
        , (LinearLayout) bindings[2]
        , (RoundedButton) bindings[3]
        , (RoundedButton) bindings[4]
        , (NonSwipeableViewPager) bindings[1]
    );
    this.content = (ConstraintLayout) bindings[0];
    this.content.setTag(null);

    setRootTag(root);
    // Sets bit 0x1 and asks for a rebind, so the first executeBindings pass is scheduled.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Accepts any id and stores nothing; executeBindings reads no variable.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always false: no observable field is registered, since the superclass is given a count of 0.
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
