/*
 * Binds a document list row. item fills the profile image and four texts, expanded and highlighted
 * together decide whether avatarView shows, and selected drives the divider. Each setter writes
 * its field, ORs its own bit into mDirtyFlags (item 0x1, selected 0x2, expanded 0x4, highlighted
 * 0x8) and requests a refresh; w sets 0x10 for a full pass. k copies and clears the flags under
 * the lock, then uses masks so that only the views depending on a changed variable are updated.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.presentation.model.document.DocumentItem;

import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindingAdapters;
import w2.ViewDataBinding;

public class DocumentItemBinding2 extends DocumentDetailBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final ImageView avatarView;

  public final LinearLayoutCompat container;

  public final View divider;

  /**
   * Starts at -1 with every bit set; the constructor's call to w narrows it to 0x10.
   */
  public long mDirtyFlags = -1L;

  static {
    sIncludes = null;
    // Maps eight ids to slots 8 to 15, all of which the constructor passes to the superclass. Slot
    // 0 is read as the root container, and slots 6 and 7 as the avatar and divider.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.diseaseExSubTitle1, 8);
    sViewsWithIds.put(ResourceIds.llConsultationInfo, 9);
    sViewsWithIds.put(ResourceIds.diseaseExCode, 10);
    sViewsWithIds.put(ResourceIds.ehdExInput, 11);
    sViewsWithIds.put(ResourceIds.llHealthHospital, 12);
    sViewsWithIds.put(ResourceIds.unitText2, 13);
    sViewsWithIds.put(ResourceIds.ehdExResult, 14);
    sViewsWithIds.put(ResourceIds.positionWithCompany, 15);
  }

  public DocumentItemBinding2(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }

  public DocumentItemBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (ConstraintLayout) bindings[8]
        , (ImageView) bindings[1]
        , (LinearLayout) bindings[14]
        , (LinearLayout) bindings[11]
        , (View) bindings[10]
        , (TextView) bindings[15]
        , (TextView) bindings[3]
        , (TextView) bindings[12]
        , (TextView) bindings[5]
        , (TextView) bindings[4]
        , (TextView) bindings[9]
        , (TextView) bindings[2]
        , (View) bindings[13]
        );
    this.profileImage.setTag(null);
    this.container = (LinearLayoutCompat) bindings[0];
    this.container.setTag(null);
    this.avatarView = (ImageView) bindings[6];
    this.avatarView.setTag(null);
    this.divider = (View) bindings[7];
    this.divider.setTag(null);
    this.hospitalTitleText.setTag(null);
    this.documentTypeText.setTag(null);
    this.patientAmountText.setTag(null);
    this.userNameText.setTag(null);
    K(root);
    w();
  }

  @Override
  public boolean B(int localFieldId, Object object, int mask) {
    return false;
  }

  @Override
  public boolean M(int variableId, Object variable) {
    // Ids 41, 38, 36 and 40 map to item, selected, expanded and highlighted. The three flag values
    // are unboxed into boolean setters, so a null Boolean throws NullPointerException. Any other
    // id returns false.
    boolean variableSet = true;
    if (41 == variableId) {
      setItem((DocumentItem.Item) variable);
    } else if (38 == variableId) {
      setSelected((Boolean) variable);
    } else if (36 == variableId) {
      setExpanded((Boolean) variable);
    } else if (40 == variableId) {
      setHighlighted((Boolean) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setExpanded(boolean Expanded) {
    this.expanded = Expanded;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    d(36);
    super.F();
  }

  @Override
  public void setSelected(boolean Selected) {
    this.selected = Selected;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    d(38);
    super.F();
  }

  @Override
  public void setHighlighted(boolean Highlighted) {
    this.highlighted = Highlighted;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    d(40);
    super.F();
  }

  @Override
  public void setItem(DocumentItem.Item Item) {
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    d(41);
    super.F();
  }

  @Override
  public void k() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // The four variables are read into locals right after the flag copy, and the rest of the pass
    // works only from those locals.
    DocumentItem.Item itemItem = this.item;
    boolean selectedValue = this.selected;
    boolean expandedValue = this.expanded;
    boolean highlightedValue = this.highlighted;
    boolean itemFamilyMemberIdNull = false;
    java.lang.String itemFormattedPatientAmount = null;
    java.lang.String itemFamilyMemberId = null;
    boolean expandedBoolean = false;
    boolean avatarVisible = false;
    java.lang.String itemUserName = null;
    java.lang.String itemHospitalTitle = null;
    java.lang.String itemUserProfileImage = null;
    java.lang.String itemUserGender = null;
    java.lang.String itemFormattedDocumentType = null;

    // Mask 0x11 means an item change or the full pass. With a null item every string stays null
    // and familyMemberIdNull is true.
    if ((dirtyFlags & 0x11L) != 0) {

        if (itemItem != null) {
            // read item.familyMemberId
            itemFamilyMemberId = itemItem.getFamilyMemberId();
            // read item.userName
            itemUserName = itemItem.getUserName();
            // read item.userProfileImage
            itemUserProfileImage = itemItem.getUserProfileImage();
            // read item.userGender
            itemUserGender = itemItem.getUserGender();
            // read item.formattedPatientAmount
            itemFormattedPatientAmount = itemItem.getFormattedPatientAmount();
            // read item.formattedDocumentType
            itemFormattedDocumentType = itemItem.getFormattedDocumentType();
            // read item.hospitalTitle
            itemHospitalTitle = itemItem.getHospitalTitle();
        }


        // read item.familyMemberId == null
        itemFamilyMemberIdNull = (itemFamilyMemberId) == (null);
    }
    // Runs when expanded, highlighted or the full-pass bit is set.
    if ((dirtyFlags & 0x1cL) != 0) {

        // read !expanded
        expandedBoolean = !expandedValue;
        if ((dirtyFlags & 0x1cL) != 0) {
            if (expandedBoolean) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }


        // read !expanded && highlighted
        avatarVisible = expandedBoolean ? highlightedValue : false;
    }
    if ((dirtyFlags & 0x11L) != 0) {

        FamilyBindingAdapters.loadProfileImage(this.profileImage, itemUserProfileImage, itemUserGender, itemFamilyMemberIdNull, null);
        TextViewBindingAdapter.setText(this.hospitalTitleText, itemHospitalTitle);
        TextViewBindingAdapter.setText(this.documentTypeText, itemFormattedDocumentType);
        TextViewBindingAdapter.setText(this.patientAmountText, itemFormattedPatientAmount);
        TextViewBindingAdapter.setText(this.userNameText, itemUserName);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        ViewBindingAdapters.setVisibleOrGone(this.avatarView, avatarVisible);
    }
    // Mask 0x12 covers a selected change or the full pass, and the divider's visibility follows
    // selected directly.
    if ((dirtyFlags & 0x12L) != 0) {

        ViewBindingAdapters.setVisibleOrGone(this.divider, selectedValue);
    }
  }

  @Override
  public boolean u() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void w() {
    synchronized(this) {
      // Replaces all bits with 0x10, which lies inside all three masks, so the next pass refreshes
      // every view.
      mDirtyFlags = 0x10L;
    }
    F();
  }
}
