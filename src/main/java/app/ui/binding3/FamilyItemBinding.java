/*
 * Binds one family member item. Its relation drives the avatar icon, profile image and name, while
 * the family LiveData from the verify view model decides whether the item shows as selected.
 * Setters store a variable, set its dirty bit and request a rebind; onFieldChange sets bit 0 when
 * the observed LiveData emits. executeBindings snapshots the bits, reads only the values whose
 * bits are set, re-registers the LiveData, and pushes the results through FamilyBindingAdapters
 * and TextViewBindingAdapter.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.presentation.model.GenderType;
import com.valdevio.dallalia.presentation.model.user.family.Family;
import com.valdevio.dallalia.shared.model.image.ImageEntity;

import app.claim.InsuranceVerifyViewModel;
import app.fragment2.FamilyBindingAdapters;

public class FamilyItemBinding extends RelationItemBinding  {

    /**
     * Both are null, so mapBindings gets no included layouts and no id-to-index table for this
     * layout.
     */
    @Nullable
    public static final IncludedLayouts includes = null;
    @Nullable
    public static final SparseIntArray viewsWithIds = null;
    // views
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout root;

    public FamilyItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a five-slot array (indices 0 to 4) that the next constructor unpacks;
        // index 0 becomes root and the other four go to the superclass view fields.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, viewsWithIds));
    }
    public FamilyItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.TextView) bindings[4]
            );
        // Tags are cleared once the views sit in the bindings array, so the markers used for
        // mapping are not left on the views.
        this.rootLayout.setTag(null);
        this.avatarImage.setTag(null);
        this.root = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.root.setTag(null);
        this.iconImage.setTag(null);
        this.nameText.setTag(null);
        // setRootTag links this binding to its root, and invalidateAll then sets bit 3 so the
        // first executeBindings evaluates every expression.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only bit 3, which both masks in
                // executeBindings (0xa and 0xf) include, so every block runs.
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
        // Ids other than 19 and 82 return false, telling the caller the variable belongs to no
        // expression in this layout.
        boolean variableSet = true;
        if (19 == variableId) {
            setRelation((Family.RelationResponse) variable);
        }
        else if (82 == variableId) {
            setDetail((InsuranceVerifyViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setRelation(@Nullable Family.RelationResponse Relation) {
        this.mRelation = Relation;
        synchronized(this) {
            // Bit 1 (0x2) lies in both 0xa and 0xf, so a new relation refreshes icon, image, name
            // and the selected state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setDetail(@Nullable InsuranceVerifyViewModel Detail) {
        this.mDetail = Detail;
        synchronized(this) {
            // Bit 2 (0x4) lies only in 0xf: a new detail re-reads the family LiveData and the
            // selected state but leaves icon, image and name untouched.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(82);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the family LiveData registered in executeBindings; any other
                // slot reports no change.
                return onViewModelChanged((androidx.lifecycle.LiveData) object, fieldId);
        }
        return false;
    }
    public final boolean onViewModelChanged(androidx.lifecycle.LiveData ViewModel, int fieldId) {
        // Only fieldId 0 sets bit 0; returning true signals that a rebind is needed.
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
        // Bits are copied and cleared under the lock, so a setter that fires during this pass sets
        // fresh bits for another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String receptionItemUserProfileImage = null;
        GenderType relationGender = null;
        boolean relationIsUser = false;
        androidx.lifecycle.LiveData member = null;
        InsuranceVerifyViewModel.VerifyLiveDataSource detailLiveDataSource = null;
        ImageEntity.Response relationProfileImage = null;
        java.lang.String relationFamilyType = null;
        java.lang.String relationName = null;
        Family.RelationResponse relation = this.mRelation;
        Family relationR = null;
        java.lang.String relationGenderEnNotation = null;
        InsuranceVerifyViewModel detail = this.mDetail;

        if ((dirtyFlags & 0xaL) != 0) {



                // Any null along the relation chain leaves the defaults (null or false), and the
                // adapters receive those as they are.
                if (relation != null) {
                    // read relation.gender
                    relationGender = relation.getGender();
                    // read relation.profileImage
                    relationProfileImage = relation.getProfileImage();
                    // read relation.familyType
                    relationFamilyType = relation.getFamilyType();
                    // read relation.isUser
                    relationIsUser = relation.isUser();
                    // read relation.name
                    relationName = relation.getName();
                }


                if (relationGender != null) {
                    // read relation.gender.enNotation
                    relationGenderEnNotation = relationGender.getEnNotation();
                }


                if (relationProfileImage != null) {
                    // read relation.profileImage.url
                    receptionItemUserProfileImage = relationProfileImage.getUrl();
                }
        }


        if ((dirtyFlags & 0xfL) != 0) {



                if (detail != null) {
                    // read detail.liveDataSource
                    detailLiveDataSource = detail.getLiveDataSource();
                }


                if (detailLiveDataSource != null) {
                    // read detail.liveDataSource.familyLiveData
                    member = detailLiveDataSource.getFamilyLiveData();
                }
            // Registered even when member is null, so slot 0 always follows whichever LiveData the
            // current detail exposes.
            updateLiveDataRegistration(0, member);


            if (member != null) {
                // read member.value
                relationR = (Family) member.getValue();
            }
        }
        // setItemSelected needs both the relation and the LiveData's current Family, so it runs
        // under 0xf; for example, dirty 0x1 from an emission runs only this block, because 0x1 &
        // 0xa is 0.
        if ((dirtyFlags & 0xfL) != 0) {

            FamilyBindingAdapters.setItemSelected(this.rootLayout, relation, relationR);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            FamilyBindingAdapters.setRelationIcon(this.avatarImage, relationFamilyType);
            FamilyBindingAdapters.loadProfileImage(this.iconImage, receptionItemUserProfileImage, relationGenderEnNotation, relationIsUser, null);
            TextViewBindingAdapter.setText(this.nameText, relationName);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): detail.liveDataSource.familyLiveData
        flag 1 (0x2L): relation
        flag 2 (0x4L): detail
        flag 3 (0x8L): null
    flag mapping end*/
}
