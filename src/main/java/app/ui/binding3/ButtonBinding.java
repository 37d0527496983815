/*
 * Binds a layout whose root ConstraintLayout holds an image and a DDSButton, finding the views by
 * id and handing them to the superclass. Only a dirty-flag word is kept and no view is written.
 * Construction maps the views, tags the root with this binding and marks everything dirty.
 * executeBindings then just clears the flags, so hasPendingBindings turns false after the first
 * pass.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.core_design.component.DDSButton;

import app.di.ResourceIds;

public class ButtonBinding extends DDSButtonImageBinding {

  @Nullable
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots of the array mapBindings returns. Slot 0 holds the root, so the array
   * of 3 covers slots 0 to 2.
   */
  public static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(ResourceIds.image, 1);
    sViewsWithIds.put(ResourceIds.action_button, 2);
  }

  // views
  @NonNull
  public final ConstraintLayout content;

  /**
   * Starts at -1 so that every bit is set and the binding counts as pending from the start.
   */
  public long mDirtyFlags = -1L;

  public ButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ButtonBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Slot 2 (action_button) and slot 1 (image) go to the superclass in its parameter order, not
    // in slot order.
    super(bindingComponent, root, 0
        , (DDSButton) bindings[2]
        , (ImageView) bindings[1]
    );
    this.content = (ConstraintLayout) bindings[0];
    this.content.setTag(null);

    // Stores this binding as the root's tag, so the library can find it again from the view.
    setRootTag(root);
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
    // Accepts any id and stores nothing, since executeBindings reads no variable.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0;
    }
  }
}
