/*
 * Fills the family list item from one Family. setFamily stores the family and sets a dirty bit.
 * executeBindings then writes the member's name into nameView and hands the whole Family to
 * FamilyViews helpers for the three images. dirtyFlags uses two bits, 0x1 for a new family and 0x2
 * for invalidateAll, and both lead to the same full update. No field is observed, so a change
 * inside a Family only shows after setFamily or invalidateAll.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.di.ResourceIds;
import app.family4.FamilyViews;

import com.valdevio.dallalia.domain.entity.family.Family;
import com.valdevio.dallalia.domain.entity.family.Member;
import com.google.android.material.card.MaterialCardView;

public class FamilyBindingImpl extends FamilyBinding  {

  @Nullable
  public static final IncludedLayouts sIncludes = null;

  @Nullable
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    // Only the card is found by id, in slot 5. Slots 0 to 4 of the six-slot array hold the other
    // views, matched by the constructor's casts.
    sViewsWithIds.put(ResourceIds.familyCard, 5);
  }

  @NonNull
  public final ConstraintLayout mboundView0;

  public FamilyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }

  public FamilyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Argument order follows FamilyBinding's constructor: slot 3 becomes firstImage, 1
    // secondImage, 2 thirdImage, 5 the card and 4 nameView.
    super(bindingComponent, root, 0
        , (ImageView) bindings[3]
        , (ImageView) bindings[1]
        , (ImageView) bindings[2]
        , (MaterialCardView) bindings[5]
        , (TextView) bindings[4]
        );
    this.firstImage.setTag(null);
    this.secondImage.setTag(null);
    this.thirdImage.setTag(null);
    this.mboundView0 = (ConstraintLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.nameView.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Sets only the invalidateAll bit. executeBindings masks 0x3, so this bit alone forces every
      // view to be rewritten.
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
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Variable id 41 is the Family; any other id returns false.
    if (41 == variableId) {
      setFamily((Family) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Always returns false, because the local field count is 0 and nothing is observed.
    return false;
  }

  @Override
  public void setFamily(@Nullable Family family) {
    this.mFamily = family;
    synchronized (this) {
      this.dirtyFlags |= 0x1L;
    }
    // 0x1 is raised after the field is stored, so the coming pass reads the new Family. Property
    // 41 is then reported to observers.
    notifyPropertyChanged(41);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    final Family family = this.mFamily;
    String familyMemberName = null;
    // The family and its member may each be null; either case leaves the name null for nameView.
    if ((dirtyFlags & 0x3L) != 0) {
      Member familyMember;
      if (family != null) {
        familyMember = family.getMember();
      }
      else {
        familyMember = null;
      }
      if (familyMember != null) {
        familyMemberName = familyMember.getName();
      }
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // The helpers receive the Family as is, including null when none has been set.
      FamilyViews.setNonMainParentVisibility(this.firstImage, family);
      FamilyViews.loadProfileImage(this.secondImage, family);
      FamilyViews.setPartnerVisibility(this.thirdImage, family);
      TextViewBindingAdapter.setText(this.nameView, familyMemberName);
    }
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x2 before any
   * pass runs.
   */
  public long dirtyFlags = 0xFFFFFFFFFFFFFFFFL;
}
