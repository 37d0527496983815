/*
 * Concrete data binding for a family card. It shows one family member's image, icon, name and
 * birth date, and sets the selected state of seven icons from a personal-number-empty flag. Both
 * values come from LiveData on the live data source of an InsuranceVerifyViewModel, and the
 * binding registers observers on them so that changes mark dirty bits. setViewModel, the two
 * LiveData change callbacks and invalidateAll set bits in mDirtyFlags under the object lock.
 * executeBindings takes and clears those bits in one step, then updates only the view groups whose
 * bits were set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.LiveData;
import androidx.databinding.DataBindingComponent;

import app.claim.InsuranceVerifyViewModel;
import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.SelectionBindingAdapters;
import com.valdevio.dallalia.presentation.model.user.family.Family;
import databinding.ViewDataBinding;

public class FamilyCardBinding extends FamilyDetailBinding2 {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 12 to 29 are filled by id through this table. Slots 0 to 11 are not in it; slot 0 is
     * the NestedScrollView root that becomes scrollView.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public final TextView nameText2;
    public final ImageView fifthIcon;
    public final ImageView firstIcon2;
    public final ImageView fourthIcon;
    public final ImageView secondIcon2;
    public final ImageView seventhIcon;
    public final ImageView sixthIcon;
    public final ImageView thirdIcon;
    public long mDirtyFlags;

    static {
        sViewsWithIds.put(ResourceIds.label, 12);
        sViewsWithIds.put(ResourceIds.header_layout, 13);
        sViewsWithIds.put(ResourceIds.name_text, 14);
        sViewsWithIds.put(ResourceIds.description_text, 15);
        sViewsWithIds.put(ResourceIds.result_text, 16);
        sViewsWithIds.put(ResourceIds.recognition_text, 17);
        sViewsWithIds.put(ResourceIds.icon_layout, 18);
        sViewsWithIds.put(ResourceIds.value_text, 19);
        sViewsWithIds.put(ResourceIds.sub_label, 20);
        sViewsWithIds.put(ResourceIds.address_layout, 21);
        sViewsWithIds.put(ResourceIds.container, 22);
        sViewsWithIds.put(ResourceIds.group, 23);
        sViewsWithIds.put(ResourceIds.datetime_text, 24);
        sViewsWithIds.put(ResourceIds.verification_layout, 25);
        sViewsWithIds.put(ResourceIds.verification_text, 26);
        sViewsWithIds.put(ResourceIds.subtitle_text, 27);
        sViewsWithIds.put(ResourceIds.provider_text, 28);
        sViewsWithIds.put(ResourceIds.private_key_text, 29);
    }

    public FamilyCardBinding(DataBindingComponent bindingComponent, View view) {
        // 30 is the array size, one more than the highest slot in use, 29.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 30, sIncludes, sViewsWithIds));
    }

    public FamilyCardBinding(DataBindingComponent bindingComponent, View view, Object[] object) {
        // The 2 is the number of observed LiveData fields. Index 0 is the family and index 1 is
        // the personal number flag, the same indices that onFieldChange and
        // updateLiveDataRegistration use. Views are passed in the superclass's parameter order.
        // For example, slot 2 becomes avatarView, slot 1 becomes secondIcon and slot 4 becomes
        // valueText.
        super(bindingComponent, view, 2, (TextView) object[20], (TextView) object[12], (ImageView) object[2], (FrameLayout) object[22], (Group) object[29], (ImageView) object[23], (ImageView) object[1], (RelativeLayout) object[21], (LinearLayout) object[25], (LinearLayout) object[13], (LinearLayout) object[26], (NestedScrollView) object[0], (TextView) object[28], (TextView) object[27], (TextView) object[15], (TextView) object[18], (TextView) object[16], (TextView) object[24], (TextView) object[17], (TextView) object[4], (TextView) object[19], (TextView) object[14]);
        // The -1 is overwritten when invalidateAll sets bit 8 at the end of the constructor, so
        // the first pass refreshes both view groups.
        mDirtyFlags = -1;
        // Tags are cleared on the views this binding writes to and on the root, after mapBindings
        // has read them.
        this.avatarView.setTag(null);
        this.secondIcon.setTag(null);
        // firstIcon2 and secondIcon2 come from slots 10 and 11. They are separate from the
        // superclass's firstIcon and secondIcon, which come from slots 23 and 1.
        this.firstIcon2 = (ImageView) object[10];
        this.firstIcon2.setTag(null);
        this.secondIcon2 = (ImageView) object[11];
        this.secondIcon2.setTag(null);
        this.nameText2 = (TextView) object[3];
        this.nameText2.setTag(null);
        this.thirdIcon = (ImageView) object[5];
        this.thirdIcon.setTag(null);
        this.fourthIcon = (ImageView) object[6];
        this.fourthIcon.setTag(null);
        this.fifthIcon = (ImageView) object[7];
        this.fifthIcon.setTag(null);
        this.sixthIcon = (ImageView) object[8];
        this.sixthIcon.setTag(null);
        this.seventhIcon = (ImageView) object[9];
        this.seventhIcon.setTag(null);
        this.scrollView.setTag(null);
        this.valueText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int i, Object obj) {
        // 10 is the variable id for the view model, the same id that setViewModel reports through
        // notifyPropertyChanged. Any other id returns false, so the caller knows the variable was
        // not taken.
        if (10 != i) {
            return false;
        }
        setViewModel((InsuranceVerifyViewModel) obj);
        return true;
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        // i is the observed field index given to updateLiveDataRegistration: 0 goes to the family
        // handler and 1 to the flag handler. i2 is passed through as the change id.
        if (i != 0) {
            if (i != 1) {
                return false;
            }
            return onChangeFlag((LiveData) obj, i2);
        }
        return onChangeFamily((LiveData) obj, i2);
    }

    @Override
    public void setViewModel(InsuranceVerifyViewModel insuranceVerifyViewModel) {
        this.viewModel = insuranceVerifyViewModel;
        synchronized (this) {
            // Bit 4 is included in both masks, 13 and 14. The next pass therefore re-reads both
            // LiveData values from the new model and re-registers the observers.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(10);
        super.requestRebind();
    }

    public final boolean onChangeFlag(LiveData d_2, int i) {
        // Only change id 0 marks bit 2 and reports the change; any other id returns false and
        // leaves the flags alone.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    public final boolean onChangeFamily(LiveData d_2, int i) {
        // Handles index 0 the same way, except that it marks bit 1.
        if (i != 0) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long j;
        // The flags are read and cleared together under the lock. A change that arrives during the
        // pass sets fresh bits for the next pass instead of being wiped out.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        InsuranceVerifyViewModel insuranceVerifyViewModel = this.viewModel;
        Boolean personalNumberEmpty = null;
        Family family = null;
        // dirty bits: 1 family, 2 personal number flag, 4 view model, 8 everything
        if ((j & 15) != 0) {
            InsuranceVerifyViewModel.VerifyLiveDataSource
                    liveDataSource = insuranceVerifyViewModel != null ? insuranceVerifyViewModel.getLiveDataSource() : null;
            // Mask 13 is bits 1, 4 and 8, and mask 14 is bits 2, 4 and 8. For example, if only the
            // flag LiveData changed, j is 2: 2 & 13 is 0, so the family is neither read nor
            // rebound, while 2 & 14 is 2, so the flag is re-read and all seven icons are updated.
            if ((j & 13) != 0) {
                LiveData<Family> familyLiveData = liveDataSource != null ? liveDataSource.getFamilyLiveData() : null;
                // Registering slot 0 with the current LiveData replaces any earlier observer in
                // that slot, so later values call onFieldChange with index 0. With no model or no
                // source, null is registered.
                updateLiveDataRegistration(0, familyLiveData);
                family = familyLiveData != null ? familyLiveData.getValue() : null;
            } else {
                family = null;
            }
            if ((j & 14) != 0) {
                LiveData<Boolean>
                        personalNumberEmptyLiveData =
                        liveDataSource != null ? liveDataSource.getPersonalNumberEmptyLiveData() : null;
                updateLiveDataRegistration(1, personalNumberEmptyLiveData);
                // If the model, its source or the LiveData is null, personalNumberEmpty stays null
                // and the adapters receive null.
                if (personalNumberEmptyLiveData != null) {
                    personalNumberEmpty = personalNumberEmptyLiveData.getValue();
                }
            }
        } else {
            personalNumberEmpty = null;
        }
        if ((j & 13) != 0) {
            // family can be null here when the model or its data is missing; each adapter is still
            // called with it.
            FamilyBindingAdapters.setFamilyImage(this.avatarView, family);
            FamilyBindingAdapters.setFamilyIcon(this.secondIcon, family);
            FamilyBindingAdapters.setFamilyName(this.nameText2, family);
            FamilyBindingAdapters.setFamilyBirthDate(this.valueText, family);
        }
        if ((j & 14) != 0) {
            // All seven icons receive the same flag value.
            SelectionBindingAdapters.setSelectedState(this.firstIcon2, personalNumberEmpty);
            SelectionBindingAdapters.setSelectedState(this.secondIcon2, personalNumberEmpty);
            SelectionBindingAdapters.setSelectedState(this.thirdIcon, personalNumberEmpty);
            SelectionBindingAdapters.setSelectedState(this.fourthIcon, personalNumberEmpty);
            SelectionBindingAdapters.setSelectedState(this.fifthIcon, personalNumberEmpty);
            SelectionBindingAdapters.setSelectedState(this.sixthIcon, personalNumberEmpty);
            SelectionBindingAdapters.setSelectedState(this.seventhIcon, personalNumberEmpty);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 is in every mask (15, 13 and 14), so the next pass does all of the work.
            this.mDirtyFlags = 8;
        }
        requestRebind();
    }
}
