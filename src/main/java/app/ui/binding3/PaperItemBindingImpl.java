/*
 * Shows one PaperItem in a list row. setItem stores the item and sets dirty bit 0x1, and
 * invalidateAll sets 0x2. executeBindings writes the title and three visibilities whenever either
 * bit is set. Visibility follows two nullable flags of the item. The label appears when the item
 * is not valid, and the first icon follows the valid flag. The second icon appears only for a
 * valid item that is known to be not decrypted.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.fragment2.ViewBindings;

import com.valdevio.dallalia.presentation.model.document.PaperItem;

public class PaperItemBindingImpl extends PaperItemBinding  {

  @Nullable
  public static final IncludedLayouts sIncludes = null;

  /**
   * The table is null: all five views, slots 0 to 4, are matched by the constructor's casts and
   * none is looked up by id.
   */
  @Nullable
  public static final SparseIntArray sViewsWithIds = null;

  public PaperItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }

  public PaperItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[3]
        , (ImageView) bindings[2]
        , (TextView) bindings[4]
        , (TextView) bindings[1]
        );
    this.rootLayout.setTag(null);
    this.firstIcon.setTag(null);
    this.secondIcon.setTag(null);
    this.firstLabel.setTag(null);
    this.titleView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      dirtyFlags = 0x2L;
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
    boolean variableSet = true;
    if (41 == variableId) {
      setItem((PaperItem) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  public void setItem(@Nullable PaperItem item) {
    this.mItem = item;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final PaperItem item = mItem;
    long itemChanged = dirtyFlags & 0x3L;
    // Stays null when the item is null, so the decrypted state then counts as unknown.
    Boolean itemDecrypted = null;
    boolean secondIconVisible = false;
    String itemPaperTitle;
    boolean itemValidValue;
    boolean itemDecryptedKnown;
    boolean firstLabelVisible;
    Boolean itemValid;

    if (itemChanged != 0) {
      if (item != null) {
        itemPaperTitle = item.getPaperTitle();
        itemValid = item.isValid();
        itemDecrypted = item.isDecrypted();
      }
      else {
        itemValid = null;
        itemPaperTitle = null;
      }
      // safeUnbox turns a null valid flag into false, so a missing item or flag shows the label.
      itemValidValue = safeUnbox(itemValid);
      itemDecryptedKnown = itemDecrypted != null;
      if (itemChanged != 0) {
        if (itemDecryptedKnown) {
          // Bits 0x20 and 0x10 record in the local copy whether the decrypted flag is known; only
          // 0x20 lets the next step read it.
          dirtyFlags |= 0x20L;
        }
        else {
          dirtyFlags |= 0x10L;
        }
      }
      firstLabelVisible = !itemValidValue;
    }
    else {
      itemValid = null;
      itemPaperTitle = null;
      firstLabelVisible = false;
      itemValidValue = false;
      itemDecryptedKnown = false;
    }

    boolean itemNotDecrypted;
    if ((dirtyFlags & 0x20L) != 0) {
      // Only reached with a non-null flag: decrypted false gives itemNotDecrypted true.
      itemNotDecrypted = !safeUnbox(itemDecrypted);
    }
    else {
      itemNotDecrypted = false;
    }

    long stateChanged = dirtyFlags & 0x3L;
    if (stateChanged != 0) {
      // An unknown decrypted state does not count as not decrypted, so the second icon stays
      // hidden.
      if (!itemDecryptedKnown) {
        itemNotDecrypted = false;
      }
      if (stateChanged != 0) {
        // 0x8 and 0x4 only mark the local copy; nothing later reads those bits.
        dirtyFlags |= itemNotDecrypted ? 0x8L : 0x4L;
      }
    }
    else {
      itemNotDecrypted = false;
    }

    long bindChanged = dirtyFlags & 0x3L;
    // the second icon shows only for valid items that are known to be not decrypted
    if (bindChanged != 0 && itemNotDecrypted) {
      // Worked example: valid true with decrypted false shows the second icon. Valid true with
      // decrypted null or true leaves it hidden. Valid false hides it and shows the label.
      secondIconVisible = itemValidValue;
    }
    if (bindChanged != 0) {
      // itemValid is passed as the nullable Boolean, so setVisibleIf decides how null is shown.
      ViewBindings.setVisibleIf(this.firstIcon, itemValid);
      ViewBindings.setVisibleIf(this.secondIcon, secondIconVisible);
      ViewBindings.setVisibleIf(this.firstLabel, firstLabelVisible);
      TextViewBindingAdapter.setText(this.titleView, itemPaperTitle);
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2.
   */
  public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
