/*
 * Binds one family member row from a single Family variable. setFamily stores the value, sets bit
 * 0x1 and requests a rebind; invalidateAll sets 0x2. executeBindings takes and clears the flags.
 * When either bit is set, it reads the member, gender, family type, birth date and name and passes
 * them, or the whole Family, to the view helpers and the TextView setter. Nothing is observed, so
 * onFieldChange always reports no change, and a changed Family is redrawn only after setFamily is
 * called again.
 */
package app.ui.binding3;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.di.ResourceIds;

@SuppressWarnings("unchecked")
public class FamilyMemberItemBinding extends FamilyMemberBaseBinding  {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the card view is found by id, in slot 6. Slots 1 to 5 come from binding tags that
        // the constructor clears.
        sViewsWithIds.put(ResourceIds.profileCardView, 6);
    }
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    public FamilyMemberItemBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    public FamilyMemberItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The slot order here must follow the base class constructor's parameters. Three slots are
        // ImageViews and two are TextViews, so a swap within a type would bind the wrong view
        // without any exception.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (com.google.android.material.card.MaterialCardView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.ageView.setTag(null);
        this.relationIconView.setTag(null);
        this.profileImageView.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.birthInfoView.setTag(null);
        this.nameView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with 0x2 alone. This passes the 0x3 mask,
                // so the first pass binds every view even when no Family has been set, using null
                // values.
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, telling the caller this layout has no such variable.
        if (41 == variableId) {
            setFamily((com.valdevio.dallalia.domain.entity.family.Family) variable);
        } else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setFamily(@Nullable com.valdevio.dallalia.domain.entity.family.Family Family) {
        this.family = Family;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(41);
        super.requestRebind();
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        java.lang.String MemberBirthDate = null;
        com.valdevio.dallalia.domain.entity.family.Family Family = this.family;
        com.valdevio.dallalia.domain.entity.family.Member Member = null;
        java.lang.String FamilyType = null;
        java.lang.String Gender = null;
        java.lang.String MemberName = null;

        // With a null family every derived value stays null. updateAgeVisibility and
        // loadProfileImage still run and receive null.
        if ((dirtyFlags & 0x3L) != 0) {


            // read family
            if (Family != null) {
                // read family.member
                Member = Family.getMember();
            }
            if (Family != null) {
                // read family.gender
                Gender = Family.getGender();
            }


            // read family.member.familyType
            if (Member != null) {
                FamilyType = Member.getFamilyType();
            }
            // read family.member.birthDate
            if (Member != null) {
                MemberBirthDate = Member.getBirthDate();
            }
            // read family.member.name
            if (Member != null) {
                MemberName = Member.getName();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

                    // All five views refresh together on any pass with 0x1 or 0x2. For example,
                    // setFamily leaves flags at 0x1, and 0x1 & 0x3 is nonzero.
                    app.family4.FamilyViews.updateAgeVisibility(this.ageView, Family);
                    app.fragment2.FamilyBindingAdapters.setRelationIcon(this.relationIconView, FamilyType);
                    app.family4.FamilyViews.loadProfileImage(this.profileImageView, Family);
                    app.family4.FamilyViews.bindBirthInfo(this.birthInfoView, MemberBirthDate, Gender);
                    androidx.databinding.adapters.TextViewBindingAdapter.setText(this.nameView, MemberName);
        }
    }
    /**
     * Declared after the methods, but as an instance initializer it is still set before the
     * constructor body calls invalidateAll.
     */
    public long dirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): family
        flag 1 (0x2L): null
    flag mapping end*/
}
