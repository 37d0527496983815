/*
 * Binds a reception detail screen to a ReceptionInformationViewModel. setListener stores the view
 * model and marks it dirty. executeBindings then reads the model's StateFlow of
 * ReceptionInformationState and writes its fields into two layouts, two icons, a list and three
 * text views. The StateFlow is registered as local field 0, so each emission comes back through
 * onFieldChange, sets a dirty bit and schedules another pass. Three bits in mDirtyFlags mark the
 * causes: 0x1 for a new state value, 0x2 for a new view model and 0x4 for invalidateAll. Every
 * writer and the reader take the object's lock. The view fields and the listener field live in the
 * superclass.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import app.di.ResourceIds;
import app.fragment2.FamilyBindingAdapters;
import app.visit.ReceiptChannel;
import app.visit.ReceptionDestination;
import app.visit.ReceptionInformationState;
import app.visit.VisitGuideMessage;
import reception.info.ReceptionInformationViewModel;

import analytics2.ViewBindings;

import com.valdevio.dallalia.component.DotTextView;

import kotlinx.coroutines.flow.StateFlow;

public class DocumentDetailBinding2 extends DetailScreenBinding {
  public static final IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots 9 to 30 of the 31-entry bindings array that mapBindings fills. Slots 0
   * to 8 are not looked up by id here. The constructor's casts depend on each slot number matching
   * the view type in the layout.
   */
  public static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.detailImage, 9);
    sViewsWithIds.put(ResourceIds.detailHeaderLayout, 10);
    sViewsWithIds.put(ResourceIds.detailHeaderText, 11);
    sViewsWithIds.put(ResourceIds.detailInfoLayout, 12);
    sViewsWithIds.put(ResourceIds.detailCheckBox, 13);
    sViewsWithIds.put(ResourceIds.detailInfoText, 14);
    sViewsWithIds.put(ResourceIds.detailExtraLayout, 15);
    sViewsWithIds.put(ResourceIds.detailNoticeTitleText, 16);
    sViewsWithIds.put(ResourceIds.detailNoticeFirstDotText, 17);
    sViewsWithIds.put(ResourceIds.detailNoticeSecondDotText, 18);
    sViewsWithIds.put(ResourceIds.detailOptionLayout, 19);
    sViewsWithIds.put(ResourceIds.detailOptionSecondText, 20);
    sViewsWithIds.put(ResourceIds.detailOptionFirstText, 21);
    sViewsWithIds.put(ResourceIds.detailBottomText, 22);
    sViewsWithIds.put(ResourceIds.detailFirstDivider, 23);
    sViewsWithIds.put(ResourceIds.detailSummaryText, 24);
    sViewsWithIds.put(ResourceIds.detailSecondValueText, 25);
    sViewsWithIds.put(ResourceIds.detailSecondDivider, 26);
    sViewsWithIds.put(ResourceIds.detailFirstValueText, 27);
    sViewsWithIds.put(ResourceIds.detailOptionFourthText, 28);
    sViewsWithIds.put(ResourceIds.detailThirdDivider, 29);
    sViewsWithIds.put(ResourceIds.detailOptionThirdText, 30);
  }

  /**
   * Starts as -1, with every bit set, so the binding reports pending work from the start. The
   * constructor's invalidateAll then narrows it to 0x4.
   */
  public long mDirtyFlags = -1;

  /**
   * Collects the 31 views of the layout under root into one array and hands it to the other
   * constructor.
   */
  public DocumentDetailBinding2(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 31, sIncludes, sViewsWithIds));
  }

  public DocumentDetailBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 1, (CheckBox) bindings[13], (ConstraintLayout) bindings[4], (ConstraintLayout) bindings[10], (ConstraintLayout) bindings[8], (ConstraintLayout) bindings[19], (ConstraintLayout) bindings[12], (ImageView) bindings[7], (ImageView) bindings[9], (ImageView) bindings[3], (View) bindings[23], (View) bindings[26], (View) bindings[29], (ConstraintLayout) bindings[15], (NestedScrollView) bindings[0], (RecyclerView) bindings[6], (TextView) bindings[5], (TextView) bindings[27], (TextView) bindings[25], (TextView) bindings[2], (TextView) bindings[14], (TextView) bindings[11], (TextView) bindings[21], (TextView) bindings[20], (TextView) bindings[30], (TextView) bindings[28], (DotTextView) bindings[17], (DotTextView) bindings[18], (TextView) bindings[16], (TextView) bindings[1], (TextView) bindings[24], (TextView) bindings[22]);
    // Clears the tags on the root scroll view and on the views that executeBindings writes, once
    // mapBindings has located them.
    this.firstLayout.setTag(null);
    this.thirdLayout.setTag(null);
    this.firstIcon.setTag(null);
    this.thirdIcon.setTag(null);
    this.scrollView.setTag(null);
    this.itemList.setTag(null);
    this.textView1.setTag(null);
    this.textView4.setTag(null);
    this.textView12.setTag(null);
    // Tags the root with this binding so it can be found from the view. invalidateAll then
    // schedules the first full pass.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Setting 0x4 alone is enough, because executeBindings masks 0x7 and any of the three bits
        // triggers the same full pass.
        mDirtyFlags = 4;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Returns true from construction until the first executeBindings clears the flags. It
        // returns true again after each setListener, state emission or invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Only variable id 82, the view model, is accepted. Any other id returns false, so the caller
    // knows the value was not taken.
    if (82 == variableId) {
        setListener((ReceptionInformationViewModel) variable);
    }
    else  {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Local field 0 is the StateFlow registered in executeBindings. Other field ids never change
    // the flags.
    switch (localFieldId) {
      case 0 :
        return onChangeItemState((StateFlow<ReceptionInformationState>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItemState(StateFlow<ReceptionInformationState> ItemState, int fieldId) {
    // Only fieldId 0 counts as a change of the flow's value. It sets 0x1 and returns true, which
    // tells the caller that the binding must be rebound.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void setListener(@Nullable ReceptionInformationViewModel listener) {
    // The field is written before the flag is raised, so the next executeBindings sees the new
    // model. notifyPropertyChanged(82) reports the change to observers of this binding before a
    // pass is requested.
    this.listener = listener;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  @Override
  public void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Flags are copied and cleared in one locked step. A change made during the pass therefore
      // sets fresh bits and gets its own pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    ReceptionInformationViewModel listener = this.listener;
    // Bits 0x1, 0x2 and 0x4 all lead to the same full pass; no view is updated on its own bit.
    long changedFlags = dirtyFlags & 0x7L;
    boolean autoCancelVisible = false;
    String itemStateTitleTypeMessage = null;
    ReceiptChannel itemStateImageType = null;
    ReceptionDestination itemStateNoticeType;
    String itemStateAutoCancelText;
    String itemStateDescriptionText;
    boolean descriptionVisible;

    if (changedFlags != 0) {
        StateFlow<ReceptionInformationState> item;
        if (listener != null) {
            item = listener.getState();
        } else {
            item = null;
        }
        // Re-registers local field 0 on every pass. Switching to a view model with a different
        // flow, or to none when item is null, moves the observation with it.
        ViewDataBindingKtx.updateStateFlowRegistration(this, 0, item);

        ReceptionInformationState itemState;
        if (item != null) {
            itemState = item.getValue();
        } else {
            itemState = null;
        }

        VisitGuideMessage itemStateTitleType;
        boolean itemStateCollapsedPaperDetailDescription;
        // With no state, every value stays null and the collapse flag stays false. The views below
        // are still written: the description is shown and the auto-cancel row is hidden.
        if (itemState != null) {
            itemStateImageType = itemState.getImageType();
            itemStateNoticeType = itemState.getNoticeType();
            itemStateAutoCancelText = itemState.getAutoCancelText();
            itemStateTitleType = itemState.getTitleType();
            itemStateCollapsedPaperDetailDescription = itemState.isCollapsedPaperDetailDescription();
            itemStateDescriptionText = itemState.getDescriptionText();
        } else {
            itemStateCollapsedPaperDetailDescription = false;
            itemStateDescriptionText = null;
            itemStateImageType = null;
            itemStateNoticeType = null;
            itemStateAutoCancelText = null;
            itemStateTitleType = null;
        }

        // A null or empty auto-cancel text gives length 0, which hides firstLayout. For example,
        // "" leaves autoCancelVisible false, while any text of length 1 or more shows the row.
        int autoCancelTextLength = itemStateAutoCancelText != null ? itemStateAutoCancelText.length() : 0;
        if (itemStateTitleType != null) {
            itemStateTitleTypeMessage = itemStateTitleType.getMessage();
        }
        // The description shows unless the state marks it collapsed: collapsed true gives
        // descriptionVisible false. The same value also chooses the icon in firstIcon.
        descriptionVisible = !itemStateCollapsedPaperDetailDescription;
        if (autoCancelTextLength > 0) {
            autoCancelVisible = true;
        }
    } else {
        // These are defaults for a pass with no dirty bits; the write block below skips every view
        // in that case.
        descriptionVisible = false;
        itemStateDescriptionText = null;
        itemStateNoticeType = null;
        itemStateAutoCancelText = null;
    }

    if (changedFlags != 0) {
        // Every view is written whenever any dirty bit is set. A single state emission therefore
        // rewrites all of them, including text views whose values did not change.
        this.firstLayout.setVisibility(FamilyBindingAdapters.toVisibility(autoCancelVisible));
        this.thirdLayout.setVisibility(FamilyBindingAdapters.toVisibility(descriptionVisible));
        ViewBindings.setFavoriteIcon(this.firstIcon, descriptionVisible);
        ViewBindings.setIconByType(this.thirdIcon, itemStateImageType);
        ViewBindings.bindSortItems(this.itemList, itemStateNoticeType);
        TextViewBindingAdapter.setText(this.textView1, itemStateAutoCancelText);
        TextViewBindingAdapter.setText(this.textView4, itemStateDescriptionText);
        TextViewBindingAdapter.setText(this.textView12, itemStateTitleTypeMessage);
    }
  }
}
