/*
 * Binds one injury-type row. The text view shows the injury type's name and is marked selected
 * when that type is the same object as the current value of the item's selected-injury LiveData.
 * Setting injuryType or item, or a change reported for that LiveData, ORs a bit into mDirtyFlags.
 * k() then snapshots and clears the flags and recomputes only the outputs those bits touch. Each
 * recompute hands the LiveData to P in slot 0, and B routes slot 0 callbacks to onInjuryChange.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.claim.InsuranceAgreementViewModel;
import app.fragment2.FamilyBindingAdapters;

import com.valdevio.dallalia.presentation.model.insurance.InjuryType;

public class InjuryTypeBindingImpl extends InjuryTypeItemBinding  {

    public static final w2.n_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds = null;
    // views
    public final ConstraintLayout rootLayout;

    public InjuryTypeBindingImpl(w2.e_2 bindingComponent, View root) {
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 2, includes, viewsWithIds));
    }

    public InjuryTypeBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.nameView.setTag(null);

        K(root);

        w();
    }

    @Override
    public void w() {
        synchronized(this) {
            // Bit 0x8 is the initial-pass bit. Together with 0x1 (LiveData change), 0x2
            // (injuryType) and 0x4 (item) it fills the 0xf mask in k(), so the first pass
            // recomputes everything.
            mDirtyFlags = 0x8L;
        }
        F();
    }

    @Override
    public boolean u() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean M(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable id 41 maps to the injury type and 82 to the item. Any other id returns false
        // and changes nothing.
        if (41 == variableId) {
            setInjuryType((com.valdevio.dallalia.presentation.model.insurance.InjuryType) variable);
        }
        else if (82 == variableId) {
            setItem((InsuranceAgreementViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInjuryType(InjuryType InjuryType) {
        this.injuryType = InjuryType;
        synchronized(this) {
            // Bit 0x2 falls in both masks in k(): 0xa for the name and 0xf for the selection.
            mDirtyFlags |= 0x2L;
        }
        d(41);
        super.F();
    }

    @Override
    public void setItem(InsuranceAgreementViewModel Item) {
        this.item = Item;
        synchronized(this) {
            // Bit 0x4 is outside 0xa, so a new item only recomputes the selection and leaves the
            // name text alone.
            mDirtyFlags |= 0x4L;
        }
        d(82);
        super.F();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field. Any other slot returns false.
        switch (localFieldId) {
            case 0 :
                return onInjuryChange((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onInjuryChange(androidx.lifecycle.LiveData Injury, int fieldId) {
        // Only field id 0 is treated as a change of the LiveData's value. Other ids return false
        // and leave the flags as they are.
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void k() {
        long dirtyFlags = 0;
        // Copying and zeroing the flags under the lock means a setter that runs during this pass
        // sets fresh bits for the next pass instead of having them wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        InjuryType injuryType = this.injuryType;
        InsuranceAgreementViewModel item = this.item;
        java.lang.String injuryTypeName = null;
        androidx.lifecycle.LiveData itemLiveDataProviderSelectedInjurySource = null;
        InsuranceAgreementViewModel.LiveDataProvider itemLiveDataProvider = null;
        boolean nameViewSelected = false;
        InjuryType itemLiveDataProviderSelectedInjuryValue = null;

        // Every bit falls in 0xf, so any change walks item, then liveDataProvider, then
        // selectedInjurySource. Each null link leaves the later values null.
        if ((dirtyFlags & 0xfL) != 0) {



                if (item != null) {
                    // read item.liveDataProvider
                    itemLiveDataProvider = item.getLiveDataProvider();
                }
                if (itemLiveDataProvider != null) {
                    // read item.liveDataProvider.selectedInjury
                    itemLiveDataProviderSelectedInjurySource = itemLiveDataProvider.selectedInjurySource();
                }

                // P receives slot 0 on every pass, including null when the chain above breaks.
                P(0, itemLiveDataProviderSelectedInjurySource);


                if (itemLiveDataProviderSelectedInjurySource != null) {
                    // read item.liveDataProvider.selectedInjury.getValue()
                    itemLiveDataProviderSelectedInjuryValue = (InjuryType) itemLiveDataProviderSelectedInjurySource.getValue();
                }


                // Mask 0xa is the injury-type bit 0x2 plus the initial bit 0x8, so the name is
                // reread only then. For example, flags of 0x1 from a LiveData change skip this
                // read.
                if ((dirtyFlags & 0xaL) != 0) {

                        if (injuryType != null) {
                            // read injuryType.name
                            injuryTypeName = injuryType.getName();
                        }
                }


                    // read injuryType == item.liveDataProvider.selectedInjury.getValue()
                    nameViewSelected = (injuryType) == (itemLiveDataProviderSelectedInjuryValue);
        }
        // batch finished
        if ((dirtyFlags & 0xaL) != 0) {

            // Skipped for 0x1 or 0x4 alone, so the text is not rewritten when only the selection
            // can have changed.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, injuryTypeName);
        }
        // The selection uses reference comparison, not equals. A null injuryType with a null
        // selected value therefore still marks the row selected.
        if ((dirtyFlags & 0xfL) != 0) {

            app.fragment2.ViewBindings.setSelected(this.nameView, nameViewSelected);
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
