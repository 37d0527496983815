/*
 * Copies a Guide's title and description into two text views. setGuide and invalidateAll set bits
 * in dirtyFlags under the object lock and request a rebind. executeBindings later takes and clears
 * those bits in one step and, if either bit was set, rewrites both texts, writing null when no
 * guide is set.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.shared.model.prescription.PrescriptionMedicineEntity;

public class PrescriptionGuideBindingImpl extends PrescriptionGuideBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes = null;

  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the icon is listed here; mapBindings places it at slot 3, while the root and the two
    // text views fill slots 0 to 2.
    sViewsWithIds.put(res.ViewIds.icon, 3);
  }

  public final ConstraintLayout mboundView0;

  public PrescriptionGuideBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 4 is the number of slots mapBindings fills: the root, titleText, descriptionText and the
    // icon.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }

  public PrescriptionGuideBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 0, (ImageView) bindings[3]
        , (TextView) bindings[2]
        , (TextView) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.descriptionText.setTag(null);
    this.titleText.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than adding to them; the single 0x2 bit is enough because
        // executeBindings tests 0x3.
        dirtyFlags = 0x2L;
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
  public boolean setVariable(int variableId, Object variable)  {
    boolean variableSet = true;
    if (res.BindingTags.item == variableId) {
      setGuide((PrescriptionMedicineEntity.Guide) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setGuide(PrescriptionMedicineEntity.Guide Guide) {
    this.mGuide = Guide;
    synchronized(this) {
      // ORed in under the lock so that a concurrent executeBindings, which swaps the flags to
      // zero, cannot lose this change.
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(res.BindingTags.item);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    PrescriptionMedicineEntity.Guide Guide = mGuide;
    java.lang.String descriptionGet_1 = null;
    java.lang.String titleGet_1 = null;

    // Example: after the constructor the flags are 0x2 and mGuide is null, so 0x2 & 0x3 is
    // non-zero and both texts are set to null.
    if ((dirtyFlags & 0x3L) != 0) {
      if(Guide != null) {
        // read Guide.description
        descriptionGet_1 = Guide.getDescription();
        // read Guide.title
        titleGet_1 = Guide.getTitle();
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      TextViewBindingAdapter.setText(this.descriptionText, descriptionGet_1);
      TextViewBindingAdapter.setText(this.titleText, titleGet_1);
    }
  }

  // 0x1: guide changed, 0x2: rebind everything
  public long dirtyFlags = 0xffffffffffffffffL;
}
