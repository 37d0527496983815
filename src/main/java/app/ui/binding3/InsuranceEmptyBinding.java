/*
 * Binds an empty-state insurance item to its layout by writing the item's name into the name text
 * view. Setting the item ORs 0x1 into dirtyFlags and a full refresh sets 0x2. executeBindings
 * takes and clears the flags and, when either bit is set, reads the name and sets the text.
 * Nothing is observed, so field changes are never reported.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.ResourceIds;

import com.valdevio.dallalia.domain.entity.insurance.InsuranceItem;

public class InsuranceEmptyBinding extends InsuranceEmptyBindingBase {

    public static final IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slots 2 and 3 are found by ID, in a 4-slot array whose slots 0 and 1 hold the root and
        // the name view.
        sViewsWithIds.put(ResourceIds.insuranceEmptyLayout, 2);
        sViewsWithIds.put(ResourceIds.insuranceEmptyText, 3);
    }

    public final ConstraintLayout rootLayout;

    public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;

    public InsuranceEmptyBinding(DataBindingComponent bindingComponent, View root) {

        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    public InsuranceEmptyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observed fields is why onFieldChange always returns false.
        super(bindingComponent, root, 0
                , (ConstraintLayout) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[1]
        );

        this.name.setTag(null);

        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();

    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Leaves only the full-refresh bit, which the 0x3 mask in executeBindings still
                // picks up, so the first pass sets the text.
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
        // Variable ID 18 is the only one accepted; any other returns false without changing
        // anything.
        if (18 == variableId) {
            setItem((InsuranceItem.Empty) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setItem(InsuranceItem.Empty Item) {
        this.mItem = Item;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(18);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public void executeBindings() {
        // Takes and clears the flags under the lock, so a setItem arriving mid-pass sets its bit
        // for the next pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        InsuranceItem.Empty item = mItem;
        java.lang.String itemName = null;


        if ((dirtyFlags & 0x3L) != 0) {



                // With a null item, itemName stays null and the text is set to null.
                if (item != null) {
                    // read item.getName()
                    itemName = item.getName();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.name, itemName);
        }
    }
}
