/*
 * Binds a reception item. The ReceptionItem fills the profile image, status badge, hospital title,
 * state text and shortened user name, while the PrescriptionViewModel's uiState StateFlow decides
 * whether an extra-items label is shown and what count it carries. Setters store their variable,
 * set a dirty bit and request a rebind; the StateFlow is observed through slot 0 and sets bit 0
 * when it emits. executeBindings splits the work by mask. 0xa covers the item (bit 1) and full
 * invalidation (bit 3), and 0xd covers the state, its StateFlow and full invalidation, so an
 * emission never re-reads the item.
 */
package app.ui.binding3;

import android.text.Spannable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem;
import com.valdevio.dallalia.shared.model.reception.RecordHospitalEntity;

import java.util.List;

import kotlinx.coroutines.flow.StateFlow;

import app.di.ResourceIds;
import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;
import app.home.reception.MedicalStatusWindowState;
import app.hospital.view.HospitalBindings;
import viewmodel2.PrescriptionViewModel;

public class ReceptionItemBinding extends ReceptionDetailBinding  {

    @Nullable
    public static final IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds;
    static {
        // Fourteen resource ids map to indices 7 to 20; indices 0 to 6 are the seven views whose
        // tags the constructor clears.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.id2131298482, 7);
        viewsWithIds.put(ResourceIds.id2131297480, 8);
        viewsWithIds.put(ResourceIds.id2131298306, 9);
        viewsWithIds.put(ResourceIds.id2131297763, 10);
        viewsWithIds.put(ResourceIds.id2131297762, 11);
        viewsWithIds.put(ResourceIds.id2131297755, 12);
        viewsWithIds.put(ResourceIds.id2131296546, 13);
        viewsWithIds.put(ResourceIds.id2131298024, 14);
        viewsWithIds.put(ResourceIds.id2131299162, 15);
        viewsWithIds.put(ResourceIds.id2131299161, 16);
        viewsWithIds.put(ResourceIds.id2131298025, 17);
        viewsWithIds.put(ResourceIds.id2131297761, 18);
        viewsWithIds.put(ResourceIds.id2131297764, 19);
        viewsWithIds.put(ResourceIds.id2131297754, 20);
    }
    // views
    @NonNull
    public final TextView badgeText;

    public ReceptionItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty-one slots, indices 0 to 20, matching the highest index in viewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 21, includes, viewsWithIds));
    }
    public ReceptionItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (androidx.fragment.app.FragmentContainerView) bindings[20]
            , (androidx.fragment.app.FragmentContainerView) bindings[12]
            , (androidx.fragment.app.FragmentContainerView) bindings[18]
            , (androidx.fragment.app.FragmentContainerView) bindings[11]
            , (androidx.fragment.app.FragmentContainerView) bindings[10]
            , (androidx.fragment.app.FragmentContainerView) bindings[19]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[5]
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[6]
            );
        this.imageThree.setTag(null);
        // badgeText is the one view field this class declares itself; the others it touches are
        // inherited from ReceptionDetailBinding.
        this.badgeText = (android.widget.TextView) bindings[3];
        this.badgeText.setTag(null);
        this.refreshLayout.setTag(null);
        this.labelText.setTag(null);
        this.valueText.setTag(null);
        this.hintText.setTag(null);
        this.errorText.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 3, present in both 0xa and 0xd, so the first pass fills every
        // view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 76 carries the ReceptionItem and id 49 the PrescriptionViewModel, the same ids the
        // setters pass to notifyPropertyChanged; any other id returns false.
        if (76 == variableId) {
            setReceptionItem((ReceptionItem) variable);
        }
        else if (49 == variableId) {
            setState((PrescriptionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setState(@Nullable PrescriptionViewModel Presenter) {
        // Stored as mState; bit 2 (0x4) lies only in mask 0xd, so a new state refreshes just the
        // sticky-items label.
        this.mState = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setReceptionItem(@Nullable ReceptionItem ReceptionItem) {
        // Bit 1 (0x2) lies only in mask 0xa, so a new item refreshes image and texts but not the
        // label.
        this.mReceptionItem = ReceptionItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(76);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 holds the uiState StateFlow registered in executeBindings.
                return onPresenterChanged((StateFlow) object, fieldId);
        }
        return false;
    }
    public final boolean onPresenterChanged(StateFlow Presenter, int fieldId) {
        // Only fieldId 0 sets bit 0; returning true requests a rebind, which then runs the 0xd
        // block.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the lock, so a setter running during binding sets new
        // bits for a later pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String receptionItemUserName = null;
        boolean integerValueOfPresenterUiStateGetValueStickyItemsSize1 = false;
        RecordHospitalEntity.Response receptionItemHospital = null;
        Spannable receptionItemStateAndCancelMessage = null;
        java.lang.String integerValueOfPresenterUiStateGetValueStickyItemsSize = null;
        StateFlow Presenter = null;
        java.lang.String receptionItemGender = null;
        MedicalStatusWindowState presenterUiStateGetValue = null;
        java.lang.String receptionItemHospitalTitle = null;
        boolean receptionItemIsUser = false;
        java.lang.String receptionItemFamilyType = null;
        java.lang.String receptionItemStateText = null;
        int presenterUiStateGetValueStickyItemsSize = 0;
        java.lang.String receptionItemUserProfileImage = null;
        List presenterUiStateGetValueStickyItems = null;
        ReceptionItem receptionItem = this.mReceptionItem;
        PrescriptionViewModel state = this.mState;

        if ((dirtyFlags & 0xaL) != 0) {



                // With a null item every value keeps its default, null or false, and the adapters
                // below receive those.
                if (receptionItem != null) {
                    // read receptionItem.userName
                    receptionItemUserName = receptionItem.getUserName();
                    // read receptionItem.stateAndCancelMessage
                    receptionItemStateAndCancelMessage = receptionItem.stateAndCancelMessage();
                    // read receptionItem.gender
                    receptionItemGender = receptionItem.getGender();
                    // read receptionItem.isUser
                    receptionItemIsUser = receptionItem.isUser();
                    // read receptionItem.familyType
                    receptionItemFamilyType = receptionItem.getFamilyType();
                    // read receptionItem.stateText
                    receptionItemStateText = receptionItem.stateText();
                    // read receptionItem.userProfileImage
                    receptionItemUserProfileImage = receptionItem.getUserProfileImage();
                }


                // The hospital is read in its own check, and its title only when the hospital is
                // non-null.
                if (receptionItem != null) {
                    // read receptionItem.hospital
                    receptionItemHospital = receptionItem.getHospital();
                }


                if (receptionItemHospital != null) {
                    // read receptionItem.hospital.title
                    receptionItemHospitalTitle = receptionItemHospital.getTitle();
                }
        }
        // Example: three sticky items give size 3, so the visibility flag is true and the format
        // receives 2; one item gives false and 0.
        if ((dirtyFlags & 0xdL) != 0) {



                if (state != null) {
                    // read state.uiState
                    Presenter = state.getUiState();
                }
                // Registered even when state or uiState is null, so slot 0 always matches the
                // current state's StateFlow.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, Presenter);


                if (Presenter != null) {
                    // read state.uiState.value
                    presenterUiStateGetValue = (MedicalStatusWindowState) Presenter.getValue();
                }


                if (presenterUiStateGetValue != null) {
                    // read state.uiState.value.stickyItems
                    presenterUiStateGetValueStickyItems = presenterUiStateGetValue.getStickyItems();
                }


                // A null state, value or list leaves the size at 0, which makes the visibility
                // flag false.
                if (presenterUiStateGetValueStickyItems != null) {
                    // read state.uiState.value.stickyItems.size()
                    presenterUiStateGetValueStickyItemsSize = presenterUiStateGetValueStickyItems.size();
                }
                // read state.uiState.value.stickyItems.size() > 1
                integerValueOfPresenterUiStateGetValueStickyItemsSize1 = presenterUiStateGetValueStickyItemsSize > 1;
                // count of the sticky items beyond the first
                integerValueOfPresenterUiStateGetValueStickyItemsSize = String.format(labelText.getResources().getString(StringResources.moreCountFormat), presenterUiStateGetValueStickyItemsSize - 1);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Each input may be null or false when the item is null; here the family type is
            // passed as the last argument.
            FamilyBindingAdapters.loadProfileImage(this.imageThree, receptionItemUserProfileImage, receptionItemGender, receptionItemIsUser, receptionItemFamilyType);
            TextViewBindingAdapter.setText(this.badgeText, receptionItemStateAndCancelMessage);
            TextViewBindingAdapter.setText(this.valueText, receptionItemHospitalTitle);
            TextViewBindingAdapter.setText(this.hintText, receptionItemStateText);
            // The user name goes into errorText through HospitalBindings.bindShortenedText rather
            // than a plain setText.
            HospitalBindings.bindShortenedText(this.errorText, receptionItemUserName);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Text and visibility both come from the same stickyItems size and are applied in this
            // order.
            TextViewBindingAdapter.setText(this.labelText, integerValueOfPresenterUiStateGetValueStickyItemsSize);
            ViewBindings.setVisibility(this.labelText, integerValueOfPresenterUiStateGetValueStickyItemsSize1);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): state.uiState
        flag 1 (0x2L): receptionItem
        flag 2 (0x4L): state
        flag 3 (0x8L): null
    flag mapping end*/
}
