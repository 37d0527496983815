/*
 * Connects the image item layout to its single image view and its root RelativeLayout. The image
 * view is found by id into slot 1, and the root sits in slot 0. There are no variables and nothing
 * to bind, so executeBindings only clears the dirty flag.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

public class RelativeLayoutBinding extends ImageItemBinding2 {
  public static final IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.itemImage, 1);
  }

  @NonNull
  public final RelativeLayout rootLayout;

  /**
   * Starts with every bit set. The constructor's invalidateAll sets it to 1, and the first
   * executeBindings clears it.
   */
  public long mDirtyFlags = -1;

  public RelativeLayoutBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  public RelativeLayoutBinding(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Slot 1 becomes the image view field of ImageItemBinding2. A local field count of 0 means
    // nothing is observed.
    super(bindingComponent, root, 0, (ImageView) bindings[1]);
    this.rootLayout = (RelativeLayout) bindings[0];
    this.rootLayout.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 1;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Reports success for every variableId but stores nothing.
    boolean variableSet = true;
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    synchronized(this) {
      mDirtyFlags = 0;
    }
  }
}
