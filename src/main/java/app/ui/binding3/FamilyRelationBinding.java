/*
 * Binds a family relation item. setRelationResponse and setViewModel each store a variable, set a
 * dirty bit and request a rebind; executeBindings later reads the bits and pushes relation data
 * through FamilyBindingAdapters and TextViewBindingAdapter. The binding also observes the view
 * model's family LiveData, so a family change marks it dirty and re-runs the selection update. The
 * setters, the LiveData callback and the binding pass all share mDirtyFlags under the instance
 * lock.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.claim.InsuranceVerifyViewModel;
import app.fragment2.FamilyBindingAdapters;
import com.valdevio.dallalia.presentation.model.GenderType;
import com.valdevio.dallalia.presentation.model.user.family.Family;
import com.valdevio.dallalia.shared.model.image.ImageEntity;

public class FamilyRelationBinding extends AbstractFamilyRelationBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = null;

    public final ConstraintLayout mboundView0;
    /**
     * Bit 1 is the family LiveData, bit 2 relationResponse and bit 4 viewModel; bit 8 is set by
     * invalidateAll to force every update.
     */
    public long mDirtyFlags;

    public FamilyRelationBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, sIncludes, sViewsWithIds));
    }

    public FamilyRelationBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 1, (ImageView) bindings[3], (ConstraintLayout) bindings[1],
                (ImageView) bindings[2], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        this.containerLayout.setTag(null);
        this.containerLayout2.setTag(null);
        ConstraintLayout constraintLayout = (ConstraintLayout) bindings[0];
        this.mboundView0 = constraintLayout;
        constraintLayout.setTag(null);
        this.nameView.setTag(null);
        this.profileImageView.setTag(null);
        setRootTag(view);
        // invalidateAll overwrites the -1 set above with bit 8.
        invalidateAll();
    }

    private boolean onChangeViewModelLiveData(androidx.lifecycle.LiveData liveData, int fieldId) {
        // Only fieldId 0 marks bit 1 and returns true, which asks for a rebind.
        if (fieldId != 0) {
            return false;
        }

        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }

        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (localFieldId != 0) {
            return false;
        }
        return this.onChangeViewModelLiveData((androidx.lifecycle.LiveData) object, fieldId);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Id 19 goes to setRelationResponse and 82 to setViewModel; any other id returns false.
        if (19 == variableId) {
            setRelationResponse((Family.RelationResponse) variable);
        } else if (82 != variableId) {
            return false;
        } else {
            setViewModel((InsuranceVerifyViewModel) variable);
        }
        return true;
    }

    @Override
    public void setRelationResponse(Family.RelationResponse relationResponse) {
        this.relationResponse = relationResponse;
        synchronized (this) {
            this.mDirtyFlags |= 2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setViewModel(InsuranceVerifyViewModel insuranceVerifyViewModel) {
        this.viewModel = insuranceVerifyViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        GenderType gender;
        ImageEntity.Response profileImage;
        boolean isUser;
        String familyType;
        String name;
        String genderNotation;
        String profileImageUrl;
        // Snapshot and clear happen under one lock, so a bit set by another thread afterwards
        // stays pending for the next pass.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        Family.RelationResponse relation = this.relationResponse;
        InsuranceVerifyViewModel insuranceVerifyViewModel = this.viewModel;
        // Mask 15 covers every bit, and mask 10 covers the relation bit 2 plus the invalidate bit
        // 8. For example, after only the LiveData changes the flags are 1: 1 & 10 is 0, so the
        // icon, image and text stay as they are, but 1 & 15 is 1, so the family is re-read and
        // setItemSelected runs.
        long relationOrModelDirty = dirtyFlags & 15;
        Family family = null;
        if (relationOrModelDirty != 0) {
            if ((dirtyFlags & 10) != 0) {
                if (relation != null) {
                    gender = relation.getGender();
                    profileImage = relation.getProfileImage();
                    familyType = relation.getFamilyType();
                    isUser = relation.isUser();
                    name = relation.getName();
                } else {
                    name = null;
                    gender = null;
                    profileImage = null;
                    familyType = null;
                    isUser = false;
                }
                genderNotation = gender != null ? gender.getEnNotation() : null;
                profileImageUrl = profileImage != null ? profileImage.getUrl() : null;
            } else {
                name = null;
                familyType = null;
                genderNotation = null;
                profileImageUrl = null;
                isUser = false;
            }
            InsuranceVerifyViewModel.VerifyLiveDataSource verifyLiveDataSource =
                    insuranceVerifyViewModel != null ? insuranceVerifyViewModel.getLiveDataSource() : null;
            androidx.lifecycle.LiveData familyModelLiveData =
                    verifyLiveDataSource != null ? verifyLiveDataSource.getFamilyLiveData() : null;
            // Re-registering on each such pass keeps the observer on the LiveData of the current
            // view model.
            updateLiveDataRegistration(0, familyModelLiveData);
            if (familyModelLiveData != null) {
                family = (Family) familyModelLiveData.getValue();
            }
        } else {
            profileImageUrl = null;
            familyType = null;
            genderNotation = null;
            name = null;
            isUser = false;
        }
        if ((dirtyFlags & 10) != 0) {
            FamilyBindingAdapters.setRelationIcon(this.containerLayout, familyType);
            // The icon goes to containerLayout, the profile image to nameView and the name text to
            // profileImageView; a null relation sends nulls and false.
            FamilyBindingAdapters.loadProfileImage(this.nameView, profileImageUrl, genderNotation, isUser, null);
            TextViewBindingAdapter.setText(this.profileImageView, name);
        }
        if (relationOrModelDirty != 0) {
            // Runs whenever any bit is set, so the selection follows both a new relation and a new
            // family value; family is null when no LiveData is available.
            FamilyBindingAdapters.setItemSelected(this.containerLayout2, relation, family);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 8 alone is enough to force both update blocks, since it lies in masks 10 and 15.
            this.mDirtyFlags = 8L;
        }
        requestRebind();
    }
}
