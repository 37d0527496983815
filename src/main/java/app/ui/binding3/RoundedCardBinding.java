/*
 * Concrete binding over RoundedButtonRowBinding. mapBindings fills a five-slot array from
 * sViewsWithIds with the root ConstraintLayout at 0, and the constructor passes the button, the
 * two images and the label to the base in its order. With no variables or observed fields, the
 * binding keeps only a refresh flag, which executeBindings clears without writing any view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class RoundedCardBinding extends RoundedButtonRowBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Assigns the slots: left_icon to 1, which the base receives as leftImage, right_image to 2,
   * label_text to 3 as label, and action_button to 4.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(ResourceIds.left_icon, 1);
    sViewsWithIds.put(ResourceIds.right_image, 2);
    sViewsWithIds.put(ResourceIds.label_text, 3);
    sViewsWithIds.put(ResourceIds.action_button, 4);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  public long dirtyFlags = -1;
  public RoundedCardBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 5 is the root plus the four mapped views.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  public RoundedCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0
      , (com.valdevio.dallalia.component.RoundedButton) bindings[4]
      , (android.widget.ImageView) bindings[1]
      , (android.widget.ImageView) bindings[2]
      , (android.widget.TextView) bindings[3]
      );
    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tag that mapBindings used to find the root.
    this.rootLayout.setTag(null);





    setRootTag(root);
    // Sets flag 0x1 and requests a rebind; the pass that follows only clears it.
    invalidateAll();

  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns true for any variable id without storing the value.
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
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
