/*
 * Binds a selectable family row. The bound FamilyParcelable's name becomes the radio button's
 * text, and its family type chooses the icon through FamilyBindingAdapters.setRelationIcon.
 * setItem stores the item, sets dirty bit 0x1 under the object lock and requests a rebind.
 * executeBindings takes the mask, clears it, reads both properties and pushes them to the views.
 * Both lookup tables are null, so mapBindings fills its three slots without any lookup by view id.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;
import databinding.ViewDataBinding;
import app.fragment2.FamilyBindingAdapters;

import com.valdevio.dallalia.presentation.app.family.list.entity.FamilyParcelable;

public class FamilySelectItemBinding extends RadioFamilyItemBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout rootLayout;
    /**
     * The -1 start is replaced by 0x2 when the constructor calls invalidateAll, so the first
     * executeBindings sees a full invalidation.
     */
    public long mDirtyFlags = -1L;

    public FamilySelectItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public FamilySelectItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (RadioButton)bindings[1],
                (ImageView)bindings[2]);
        radioButton.setTag(null);
        rootLayout = (ConstraintLayout)bindings[0];
        rootLayout.setTag(null);
        imageView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 41 is the item variable; any other id returns false.
        if (41 == variableId) {
            setItem((FamilyParcelable) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(@Nullable FamilyParcelable item) {
        this.item = item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        FamilyParcelable item = this.item;

        java.lang.String itemName = null;
        java.lang.String itemFamilyType = null;

        // Mask 0x3 covers a new item (0x1) and a full invalidation (0x2). For example, right after
        // construction the mask is 0x2, 0x2 & 0x3 is non-zero, and the views are written even if
        // item is still null.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves name and type null, and both are still passed to the radio
                // button text and to setRelationIcon rather than being skipped.
                if (item != null) {
                    // read item.name
                    itemName = item.getName();
                    // read item.familyType
                    itemFamilyType = item.getFamilyType();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.radioButton, itemName);
            FamilyBindingAdapters.setRelationIcon(this.imageView, itemFamilyType);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }
}
