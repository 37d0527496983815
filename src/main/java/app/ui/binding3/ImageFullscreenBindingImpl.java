/*
 * Wires the full-screen image layout to its views and has no data to bind. The pager and image
 * view are found by id, and the root RelativeLayout sits in slot 0. executeBindings only clears
 * the single dirty bit. setVariable reports every id as set without storing anything, and no field
 * is observed.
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

import com.valdevio.dallalia.ui.view.image_fullscreen.IndexViewPager;

public class ImageFullscreenBindingImpl extends ImageFullscreenBinding  {

  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // The pager goes to slot 1 and the image to slot 2 of the three-slot array; the constructor's
    // casts rely on these numbers.
    sViewsWithIds.put(ResourceIds.fullscreenPager, 1);
    sViewsWithIds.put(ResourceIds.fullscreenImage, 2);
  }

  @NonNull
  public final RelativeLayout mboundView0;

  public ImageFullscreenBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }

  public ImageFullscreenBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ImageView) bindings[2]
        , (IndexViewPager) bindings[1]
        );
    this.mboundView0 = (RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // invalidateAll sets 0x1, so hasPendingBindings stays true until the first executeBindings.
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
        return dirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // Returns true for every variableId, although no value is stored.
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
      // Clearing the flags is the whole pass; afterwards hasPendingBindings returns false.
      this.dirtyFlags = 0;
    }
  }

  public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
