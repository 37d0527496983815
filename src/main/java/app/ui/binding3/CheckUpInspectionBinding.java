/*
 * Binds one check-up inspection row: item drives the profile image, texts, button color and
 * visibility, while the ItemHandler callback receives the two button taps. Each setter stores its
 * value, ORs a bit into mDirtyFlags (0x1 for item, 0x2 for callback) and requests a refresh. k
 * later copies and clears the flags under the lock and rebuilds only the views whose mask matches.
 * The two ClickHandler instances route taps to onClick with ids 1 and 2, which read the current
 * item and callback at tap time, so a new callback needs no view refresh.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.domain.entity.checkup.CheckUpInspectionEntity;
import com.valdevio.dallalia.domain.entity.checkup.CheckUpPaperEntity;

import app.checkup.list.CheckUpItemAdapter;
import app.di.ResourceIds;
import app.di.StringResources;
import app.fragment2.FamilyBindingAdapters;
import app.fragment2.ViewBindings;
import callback.ClickHandler;
import design.ColorRes;
import w2.ViewDataBinding;

public class CheckUpInspectionBinding extends InspectionResultBinding implements ClickHandler.Listener {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  public final CommonButton actionButton2;

  /**
   * Tap routing for actionButton; it is created with source id 1, so case 1 of onClick handles it.
   */
  public final View.OnClickListener mCallback5;

  /**
   * Tap routing for actionButton2, created with source id 2.
   */
  public final View.OnClickListener mCallback6;

  /**
   * Bit 0x1 marks an item change, 0x2 a callback change and 0x4 the full pass requested by w. The
   * starting value -1 means every bit is set until w runs.
   */
  public long mDirtyFlags = -1L;

  public final ConstraintLayout rootLayout;

  public final TextView receptionDateView;

  public final TextView dateView;

  public CheckUpInspectionBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, ViewDataBinding.z(bindingComponent, root, 12, sIncludes, sViewsWithIds));
  }

  /**
   * Twelve slots are read. Slots 9 to 11 come from sViewsWithIds, and the views whose tags are
   * cleared below are the ones that k updates.
   */
  public CheckUpInspectionBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (Guideline) bindings[9]
        , (Guideline) bindings[10]
        , (ImageView) bindings[1]
        , (TextView) bindings[2]
        , (TextView) bindings[3]
        , (TextView) bindings[4]
        , (RoundedButton) bindings[6]
        , (View) bindings[11]
        );
    this.iconView.setTag(null);
    this.rootLayout = (ConstraintLayout) bindings[0];
    this.rootLayout.setTag(null);
    this.receptionDateView = (TextView) bindings[5];
    this.receptionDateView.setTag(null);
    this.dateView = (TextView) bindings[7];
    this.dateView.setTag(null);
    this.actionButton2 = (CommonButton) bindings[8];
    this.actionButton2.setTag(null);
    this.titleView.setTag(null);
    this.subtitleView.setTag(null);
    this.valueView.setTag(null);
    this.actionButton.setTag(null);
    K(root);
    // Created before w, so both are non-null by the time the 0x4 pass in k attaches them as click
    // listeners.
    mCallback5 = new ClickHandler(this, 1);
    mCallback6 = new ClickHandler(this, 2);
    w();
  }

  @Override
  public boolean B(int localFieldId, Object object, int mask) {
    return false;
  }

  /**
   * Id 41 casts to CheckUpInspectionEntity.Response and id 44 casts to ItemHandler, so a value of
   * the wrong type throws ClassCastException. Any other id returns false, which tells the caller
   * the variable is not part of this layout.
   */
  @Override
  public boolean M(int variableId, Object variable) {
    boolean variableSet = true;
    if (41 == variableId) {
      setItem((CheckUpInspectionEntity.Response) variable);
    } else if (44 == variableId) {
      setCallback((CheckUpItemAdapter.ItemHandler) variable);
    } else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Null is accepted; on the next pass k then falls back to default values for every item-derived
   * view.
   */
  public void setItem(CheckUpInspectionEntity.Response Item) {
    this.item = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    d(41);
    super.F();
  }

  /**
   * Sets only bit 0x2, which no mask in k includes, so a new callback does not rebind any view;
   * onClick reads the field directly when a tap arrives.
   */
  public void setCallback(CheckUpItemAdapter.ItemHandler Callback) {
    this.actionListener = Callback;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    d(44);
    super.F();
  }

  @Override
  public final void onClick(int sourceId, View callbackArg_0) {
    switch(sourceId) {
      case 2: {
        CheckUpInspectionEntity.Response itemItem = item;
        CheckUpItemAdapter.ItemHandler actionListenerCallback = actionListener;
        // actionListener != null
        boolean actionListenerCallbackJavaLangObjectNull = (actionListenerCallback) != (null);

        if (actionListenerCallbackJavaLangObjectNull) {

          // actionListener != null && item != null
          boolean actionListenerCallbackJavaLangObjectNullItemJavaLangObjectNull = false;


          // Repeats the listener check and adds the item check; the tap does nothing if either one
          // is null.
          actionListenerCallbackJavaLangObjectNullItemJavaLangObjectNull = ((actionListenerCallback) != (null)) && ((itemItem) != (null));
          if (actionListenerCallbackJavaLangObjectNullItemJavaLangObjectNull) {

            CheckUpPaperEntity.Response itemCheckUpPaper = itemItem.getCheckUpPaper();
            // Deleting needs a paper, so when the item has no check-up paper the tap on
            // actionButton2 is ignored instead of passing on a missing id.
            if (itemCheckUpPaper != null) {
              actionListenerCallback.delete(itemCheckUpPaper.getPaperId());
            }
          }
        }
        break;
      }
      case 1: {
        CheckUpInspectionEntity.Response itemItem = item;
        CheckUpItemAdapter.ItemHandler actionListenerCallback = actionListener;
        // actionListener != null
        boolean actionListenerCallbackJavaLangObjectNull = (actionListenerCallback) != (null);

        if (actionListenerCallbackJavaLangObjectNull) {

          // actionListener != null && item != null
          boolean actionListenerCallbackJavaLangObjectNullItemJavaLangObjectNull = false;


          actionListenerCallbackJavaLangObjectNullItemJavaLangObjectNull = ((actionListenerCallback) != (null)) && ((itemItem) != (null));
          if (actionListenerCallbackJavaLangObjectNullItemJavaLangObjectNull) {


            // The tap on actionButton hands the item's whole papers list to the callback.
            actionListenerCallback.submitItems(itemItem.getPapers());
          }
        }
        break;
      }
    }
  }

  /**
   * Holds the lock only long enough to copy mDirtyFlags and zero it. A setter that runs during the
   * pass therefore sets fresh bits for the next pass, and its change is not lost.
   */
  @Override
  public void k() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    CheckUpInspectionEntity.Response itemItem = item;
    int actionButtonTextColor = 0;
    boolean itemFamilyMemberIdNull = false;
    boolean itemSolriViaPaper = false;
    java.lang.String itemUserGender = null;
    java.lang.String itemUserName = null;
    java.lang.String itemTitle = null;
    java.lang.String valueText = null;
    java.lang.String itemUserProfileImage = null;
    java.lang.String itemHospitalTitle = null;
    boolean notItemDidPasswordChanged = false;
    java.lang.String itemFamilyMemberId = null;
    boolean itemDidPasswordChanged = false;
    java.lang.String itemReceptionDate = null;
    boolean itemLockedPaper = false;

    // Mask 0x5 runs this block when the item changed (0x1) or on the full pass (0x4). With a null
    // item every local keeps its default: strings are null and booleans false. So
    // familyMemberIdNull becomes true, the button color is white and valueText is the
    // action_view_result string.
    if ((dirtyFlags & 0x5L) != 0) {



        if (itemItem != null) {
            // read item.familyMemberId
            itemFamilyMemberId = itemItem.getFamilyMemberId();
            // read item.userName
            itemUserName = itemItem.getUserName();
            // read item.didPasswordChanged
            itemDidPasswordChanged = itemItem.getDidPasswordChanged();
            // read item.title
            itemTitle = itemItem.getTitle();
            // read item.userProfileImage
            itemUserProfileImage = itemItem.getUserProfileImage();
            // read item.receptionDate
            itemReceptionDate = itemItem.getReceptionDate();
            // read item.userGender
            itemUserGender = itemItem.getUserGender();
            // read item.lockedPaper
            itemLockedPaper = itemItem.isLockedPaper();
            // read item.hospitalTitle
            itemHospitalTitle = itemItem.getHospitalTitle();
            // read item.solriViaPaper
            itemSolriViaPaper = itemItem.isSolriViaPaper();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (itemDidPasswordChanged) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {
            if (itemSolriViaPaper) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read item.familyMemberId == null
        itemFamilyMemberIdNull = (itemFamilyMemberId) == (null);
        // read !item.didPasswordChanged
        notItemDidPasswordChanged = !itemDidPasswordChanged;


        // Example: didPasswordChanged true gives the red color and false gives white; both colors
        // are resolved through actionButton.
        actionButtonTextColor = (itemDidPasswordChanged) ? (ViewDataBinding.r(actionButton, ColorRes.red)) : (ViewDataBinding.r(actionButton, ColorRes.white));
        // The value label depends only on solriViaPaper.
        if (itemSolriViaPaper) {
            valueText = valueView.getResources().getString(StringResources.action_view_hc_report);
        }
        else {
            valueText = valueView.getResources().getString(StringResources.action_view_result);
        }
    }
    if ((dirtyFlags & 0x5L) != 0) {

        // Passes the image string, the gender and whether familyMemberId was null, with null as
        // the last argument.
        FamilyBindingAdapters.loadProfileImage(this.iconView, itemUserProfileImage, itemUserGender, itemFamilyMemberIdNull, null);
        TextViewBindingAdapter.setText(this.receptionDateView, itemReceptionDate);

        // dateView and actionButton take didPasswordChanged itself, while actionButton2 takes its
        // negation, so for any item the two buttons are driven by opposite values.
        ViewBindings.setVisibleOrInvisible(this.dateView, itemDidPasswordChanged);
        ViewBindings.setVisibleOrGone(this.actionButton2, notItemDidPasswordChanged);
        TextViewBindingAdapter.setText(this.titleView, itemUserName);
        TextViewBindingAdapter.setText(this.subtitleView, itemHospitalTitle);
        TextViewBindingAdapter.setText(this.valueView, valueText);
        this.actionButton.setButtonImageVisibility(itemLockedPaper);
        this.actionButton.setButtonText(itemTitle);
        this.actionButton.setTextColor(actionButtonTextColor);

        ViewBindings.setVisibleOrGone(this.actionButton, itemDidPasswordChanged);
    }
    // Listeners are attached only when bit 0x4 is set, so only a pass requested by w attaches
    // them. Later item or callback changes leave the listeners in place.
    if ((dirtyFlags & 0x4L) != 0) {
        this.actionButton2.setOnClickListener(mCallback6);
        this.actionButton.setOnClickListener(mCallback5);
    }
  }

  @Override
  public boolean u() {
    synchronized(this) {
      // True while any bit is pending, including the initial -1.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void w() {
    synchronized(this) {
      // Replaces all bits with 0x4. Because 0x5 also contains 0x4, the next k runs both the item
      // block and the listener block.
      mDirtyFlags = 0x4L;
    }
    F();
  }

  static {
    sIncludes = null;
    // Maps three ids to slots 9, 10 and 11, which the constructor reads as the two Guidelines and
    // the plain View handed to the superclass.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(ResourceIds.goneEnd, 9);
    sViewsWithIds.put(ResourceIds.goneStart, 10);
    sViewsWithIds.put(ResourceIds.titleView2, 11);
  }
}
