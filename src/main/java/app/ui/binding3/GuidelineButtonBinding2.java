/*
 * Concrete binding over GuidelineButtonBinding for a layout with an image, a title, a description,
 * a guideline and a button. mapBindings fills a six-slot array with the root at 0 and the five
 * views with ids at 1 to 5, and the constructor passes them to the base in its parameter order.
 * There are no variables or observed fields, so rebinding only sets and clears a single refresh
 * flag.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class GuidelineButtonBinding2 extends GuidelineButtonBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Assigns each view id its slot, 1 to 5, in the bindings array; slot 0 is the root.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.guide_image, 1);
    sViewsWithIds.put(ResourceIds.guide_description, 2);
    sViewsWithIds.put(ResourceIds.guide_title, 3);
    sViewsWithIds.put(ResourceIds.guideline, 4);
    sViewsWithIds.put(ResourceIds.guide_button, 5);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public long dirtyFlags = -1;
  public GuidelineButtonBinding2(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 6 is the root plus the five mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public GuidelineButtonBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The base takes the views in a different order from their slots: button from 5, guideline
    // from 4, image from 1, title from 3 and description from 2.
    super(bindingComponent, root, 0
      , (com.valdevio.dallalia.core_design.component.DDSButton) bindings[5]
      , (androidx.constraintlayout.widget.Guideline) bindings[4]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[2]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);





    setRootTag(root);
    invalidateAll();

  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // The only flag, 0x1, marks a full refresh.
      dirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns true for any variable id without storing the value.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Clears the flag and writes no view, so hasPendingBindings returns false afterwards.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
