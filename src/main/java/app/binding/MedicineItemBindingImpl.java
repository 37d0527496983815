/*
 * Concrete medicine-row binding that maps the name and icon ids to slots 1 and 2 of a three-slot
 * view array, with slot 0 the root layout. Its dirty-flag word starts at -1, is set to 0x2 by w,
 * and is cleared by k. setMedicine only stores the value, so assigning a medicine changes no flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.document.list.FilterOption;

public class MedicineItemBindingImpl extends MedicineItemBinding  {

public static final w2.n_2.i_2 sIncludes;
public static final SparseIntArray sViewsWithIds;
static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // These slot numbers must match the indices the second constructor reads: slot 1 is cast to
    // TextView for the name, and slot 2 to ImageView for the icon.
    sViewsWithIds.put(res.ViewIds.medicineName, 1);
    sViewsWithIds.put(res.ViewIds.medicineIcon, 2);
}
  public long dirtyFlags = -1L;
    public final ConstraintLayout rootLayout;

    public MedicineItemBindingImpl(w2.e_2 bindingComponent, View root) {
        // The 3 equals the root slot plus the two id-mapped views above.
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public MedicineItemBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings0) {
      super(bindingComponent, root, 0 
          , (ImageView) bindings0[2]
          , (TextView) bindings0[1]
        );
        this.rootLayout = (ConstraintLayout) bindings0[0]; 
        this.rootLayout.setTag(null);
        K(root);
        w();
    }


    @Override
    public boolean u() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized(this) {
            dirtyFlags = 0x2L;
        }
        F();
    }

    @Override
    public boolean M(int variableId, Object value) {
    boolean variableSet = true;
        if (res.BindingTags.item == variableId) {
            setMedicine((FilterOption) value);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setMedicine(FilterOption Medicine) {
        this.medicine = Medicine;
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void k() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

}
