/*
 * Binds an insurance item entity to a row layout: the entity's name goes into the description text
 * view and its icon string is loaded into the image view. setItem stores the entity, marks bit 0x1
 * and requests a rebind. executeBindings later takes and clears the flags under the lock, reads
 * the entity and writes both views. Two layout ids are mapped to slots 3 and 4 so that mapBindings
 * can find views that carry no binding tag.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.ResourceIds;
import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem;

public class InsuranceItemBinding2 extends InsuranceItemBinding {

    public static final IncludedLayouts sIncludes = null;
    /**
     * These fill slots 3 and 4 of the five-slot bindings array; slots 0 to 2 hold the tagged root,
     * description and icon views.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.insuranceItemLayout, 3);
        sViewsWithIds.put(ResourceIds.insuranceItemSubText, 4);
    }
    // views
    public final ConstraintLayout rootLayout8;
    public final ImageView iconView;

    public InsuranceItemBinding2(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    public InsuranceItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (ConstraintLayout) bindings[3]
            , (TextView) bindings[4]
            , (TextView) bindings[1]
            );
        this.descriptionView.setTag(null);
        this.rootLayout8 = (ConstraintLayout) bindings[0];
        this.rootLayout8.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 is the full-invalidate bit. Together with the item bit 0x1 it makes up
                // the 0x3 mask that executeBindings tests.
                mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only variable id 34 is accepted. Any other id returns false, so the caller can tell that
        // nothing was applied.
        if (34 == variableId) {
            setItem((InsuranceItem.Entity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(InsuranceItem.Entity Item) {
        this.item = Item;
        synchronized(this) {
            // ORing keeps any other pending bit, such as the 0x2 from invalidateAll, so a single
            // pass covers both.
            mDirtyFlags |= 0x1L;
        }
        // Observers of this binding are told that property 34 changed, and then requestRebind
        // schedules executeBindings instead of running it now.
        notifyPropertyChanged(34);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and zeroed inside the lock, so a setItem that arrives while the
            // views are being written sets a new bit and causes another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InsuranceItem.Entity item = this.item;

        java.lang.String descriptionValue = null;
        java.lang.String iconValue = null;
        boolean itemNull = false;

        if ((dirtyFlags & 0x3L) != 0) {



            // itemNull is true whenever bit 0x1 or 0x2 was pending. For example, flags 0x2 after
            // invalidateAll give 0x2 & 0x3 = 0x2, so it is true.
            itemNull = (dirtyFlags & 0x3L) != 0;
            if (itemNull) {

                    // A null item leaves both values null. The views are still written: the text
                    // is set to null and loadImage receives a null source.
                    if (item != null) {
                        // read item.name
                        descriptionValue = item.getName();
                        // read item.icon
                        iconValue = item.getIcon();
                    }
            }
        }
        // batch finished
            if (itemNull) {

                TextViewBindingAdapter.setText(this.descriptionView, descriptionValue);
                app.fragment2.FamilyBindingAdapters.loadImage(this.iconView, iconValue);
            }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
