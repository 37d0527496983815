/*
 * Keeps the views of a family member row and the Family shown in it, with a static inflate that
 * builds the concrete FamilyMemberItemBinding itself. The constructor fills the final view fields
 * once. A subclass records the family through setFamily, and getFamily reads it back.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.google.android.material.card.MaterialCardView;
import com.valdevio.dallalia.domain.entity.family.Family;

/**
 * Base binding of res/layout/item_family_member.xml (the family list's member row): the age
 * badge, relation icon, profile image and card, birth info and name, and the bound Family.
 * FamilyMemberItemBinding implements it.
 */
public abstract class FamilyMemberBaseBinding extends ViewDataBinding {
    @NonNull
    public final ImageView ageView;
    @NonNull
    public final ImageView relationIconView;
    @NonNull
    public final ImageView profileImageView;
    @NonNull
    public final MaterialCardView profileCardView;
    @NonNull
    public final TextView birthInfoView;
    @NonNull
    public final TextView nameView;

    /** The row's family, as the implementation's setFamily stores it. */
    @Nullable
    protected Family family;

    protected FamilyMemberBaseBinding(Object bindingComponent, View root, int localFieldCount,
            ImageView ageView, ImageView relationIconView, ImageView profileImageView,
            MaterialCardView profileCardView, TextView birthInfoView, TextView nameView) {
        super(bindingComponent, root, localFieldCount);
        this.ageView = ageView;
        this.relationIconView = relationIconView;
        this.profileImageView = profileImageView;
        this.profileCardView = profileCardView;
        this.birthInfoView = birthInfoView;
        this.nameView = nameView;
    }

    /**
     * Accepts null, matching the nullable family field that getFamily returns.
     */
    public abstract void setFamily(@Nullable Family family);

    @Nullable
    public Family getFamily() {
        return family;
    }

    @NonNull
    public static FamilyMemberBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Inflating against root with attachToRoot false lets the inflater build layout params
        // from root without adding the view yet.
        View view = inflater.inflate(LayoutIds.itemFamilyMember, root, false);
        // The view is added only when attachToRoot is true and root exists; with a null root and
        // true, the view is returned detached instead of failing.
        if (attachToRoot && root != null) {
            root.addView(view);
        }
        // The row's binding is made directly rather than through the library's inflate helpers,
        // and null is given as its binding component.
        return new FamilyMemberItemBinding(null, view);
    }
}
