/*
 * Concrete binding over AbstractIconTextBinding for a layout given as an array of top-level views
 * rather than a single root. mapBindings locates the two tagged views by tag, with no id map,
 * placing the image in slot 0 and the text in slot 1. The constructor passes root[0] and those
 * views to the base. With no variables or observed fields, the binding only sets and clears its
 * refresh flag.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class ProgressItemBinding extends AbstractIconTextBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds = null;

  public long dirtyFlags = -1;
  public ProgressItemBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent,
      @NonNull View[] root) {
    // 2 is the array size, one slot for each tagged view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  public ProgressItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View[] root,
      Object[] bindings) {
    // root[0] must exist, so an empty array throws ArrayIndexOutOfBoundsException here.
    super(bindingComponent, root[0], 0
      , (android.widget.ImageView) bindings[0]
      , (android.widget.TextView) bindings[1]
      );
    // Clears the tags that mapBindings used to find these views.
    this.imageView.setTag(null);
    this.textView.setTag(null);
    // The array form tags every top-level view, so the binding can be retrieved from any of them.
    setRootTag(root);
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
    // Only clears the flag; no view is written.
    synchronized(this) {
      this.dirtyFlags = 0;
    }
  }

  /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
