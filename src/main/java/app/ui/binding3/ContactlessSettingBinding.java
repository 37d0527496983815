/*
 * Concrete binding for the contactless setting layout that keeps both included info rows and two
 * text views in step with the view model's state flow. mapBindings fills a six-slot array from the
 * layout: the root at 0, the text views at 1 and 2, the includes at 3 and 4, and the settings
 * button at 5. The constructor hands those slots to the base class. Changes are recorded as bits
 * in dirtyFlags under the instance lock: invalidateAll, setViewModel and emissions of the
 * registered StateFlow set bits. executeBindings takes and clears them, pushes state values into
 * the views and then runs the includes' own bindings.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.di.LayoutIds;
import app.di.ResourceIds;
import app.fragment2.ViewBindings;
import contactless2.ContactlessViewModel;
import kotlinx.coroutines.flow.StateFlow;

public class ContactlessSettingBinding extends ContactlessSettingBaseBinding {
  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;
  static {
    // Six slots match the bindings array. setIncludes records that slot 0, the root, contains the
    // same include layout twice, placed in slots 3 and 4.
    sIncludes = new ViewDataBinding.IncludedLayouts(6);
    String[] layoutNames = new String[]{"include_contactless_setting_button_layout", "include_contactless_setting_button_layout"};
    int[] indexes = new int[]{3, 4};
    int[] layoutIds = new int[]{LayoutIds.include_contactless_setting_button_layout, LayoutIds.include_contactless_setting_button_layout};
    sIncludes.setIncludes(0, layoutNames, indexes, layoutIds);
    sViewsWithIds = new SparseIntArray();
    // The settings button is found by its id rather than by a binding tag, and lands in slot 5.
    sViewsWithIds.put(ResourceIds.setting_button, 5);
  }

  // views
  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  /**
   * Starts with every bit set, but the constructor's invalidateAll call replaces it with 0x10
   * before any binding runs.
   */
  public long dirtyFlags = -1;
  public ContactlessSettingBinding(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
  }
  public ContactlessSettingBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 3 is the number of observed local fields: 0 and 1 for the two includes and 2 for the
    // state flow, matching the cases in onFieldChange.
    super(bindingComponent, root, 3
      , (app.ui.binding3.InfoRowBinding) bindings[3]
      , (app.ui.binding3.InfoRowBinding) bindings[4]
      , (android.widget.ImageButton) bindings[5]
      , (android.widget.TextView) bindings[2]
      , (android.widget.TextView) bindings[1]
      );
    // Marks each include as contained by this binding, so its rebind requests are routed here
    // rather than scheduled on their own.
    this.setContainedBinding(firstInclude);
    this.setContainedBinding(secondInclude);


    this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // mapBindings located these views by their tags; clearing the tags afterwards leaves them free
    // for other use.
    this.rootLayout.setTag(null);


    this.titleText.setTag(null);
    this.descriptionText.setTag(null);

    setRootTag(root);
    // Sets 0x10, the bit executeBindings treats as a full refresh, so the first pass writes every
    // view even before a view model is set.
    invalidateAll();

  }

  @Override
  public void invalidateAll() {
    // Overwrites rather than ORs, so any earlier bits are folded into the full refresh.
    synchronized(this) {
      dirtyFlags = 0x10L;
    }
    // Also invalidates both includes so their views are rewritten on the next pass, then asks for
    // a single rebind.
    firstInclude.invalidateAll();

    secondInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    // Only the read of dirtyFlags is under the lock; each include's pending state is checked after
    // it.
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (firstInclude.hasPendingBindings()) {
      return true;
    }
    if (secondInclude.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // 82 is the variable id this binding uses for viewModel, the same id setViewModel passes to
    // notifyPropertyChanged. Any other id returns false to signal that the variable does not
    // belong to this layout, and a value that is not a ContactlessViewModel throws
    // ClassCastException in the cast.
    if (82 == variableId) {
      setViewModel((ContactlessViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the model, sets bit 0x8 and requests a rebind. The views change only when
   * executeBindings next runs, not during this call.
   */
  @Override
  public void setViewModel(@Nullable ContactlessViewModel ViewModel) {
    this.viewModel = ViewModel;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(82);
    super.requestRebind();
  }

  /**
   * Returning true tells ViewDataBinding that the change matters, and it then requests a rebind.
   * Unknown local ids return false.
   */
  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeFirstBinding((app.ui.binding3.InfoRowBinding) object, fieldId);
      case 1 :
        return onChangeSecondBinding((app.ui.binding3.InfoRowBinding) object, fieldId);
      case 2 :
        return onChangeViewModelState((StateFlow) object, fieldId);
    }
    return false;
  }
  public final boolean onChangeFirstBinding(app.ui.binding3.InfoRowBinding FirstBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  public final boolean onChangeSecondBinding(app.ui.binding3.InfoRowBinding SecondBinding, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  /**
   * Only fieldId 0 counts as a change of the flow's value; other ids leave the flags untouched.
   */
  private boolean onChangeViewModelState(StateFlow ViewModelState, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        dirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // Copies and clears dirtyFlags under the lock. Changes that arrive while the views update set
    // fresh bits and cause another pass instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.String viewModelStateNeededSettingListText = null;
    contactless.ContactlessState.ContactlessSelectable.Document viewModelStateDocumentState = null;
    boolean viewModelStateDocumentStateIsVisible = false;
    kotlinx.coroutines.flow.StateFlow viewModelState = null;
    contactless.ContactlessState viewModelStateValue = null;
    java.lang.String viewModelStateTelvoLinTitle = null;
    contactless2.ContactlessViewModel viewModel = this.viewModel;
    contactless.ContactlessState.ContactlessSelectable.TossPayment viewModelStateTossPaymentState = null;

    // 0x1c is 0x4 | 0x8 | 0x10: a state emission, a new view model or a full refresh. A change
    // only inside an include (0x1 or 0x2) skips this block and is handled by executeBindingsOn
    // below.
    if ((dirtyFlags & 0x1cL) != 0) {
      if (viewModel != null) {
        // read viewModel.state
        viewModelState = viewModel.getState();
      }
      // Registration is redone on every such pass with the flow just read, so replacing the view
      // model moves the observation to the new flow. It is passed null when there is no view
      // model.
      ViewDataBindingKtx.updateStateFlowRegistration(this, 2, viewModelState);


      // Each read is guarded, so a missing view model, flow value or document state leaves the
      // defaults of null texts and items and false visibility. For example, a null documentState
      // hides the first include.
      if (viewModelState != null) {
        // read viewModel.state.getValue()
        viewModelStateValue = (contactless.ContactlessState) viewModelState.getValue();
      }

      if (viewModelStateValue != null) {
        // read viewModel.state.getValue().neededSettingListText
        viewModelStateNeededSettingListText = viewModelStateValue.getNeededSettingListText();
        // read viewModel.state.getValue().tossPaymentState
        viewModelStateTossPaymentState = viewModelStateValue.getTossPaymentState();
        // read viewModel.state.getValue().telvoLinTitle
        viewModelStateTelvoLinTitle = viewModelStateValue.getTelvoLinTitle();
        // read viewModel.state.getValue().documentState
        viewModelStateDocumentState = viewModelStateValue.getDocumentState();
      }


      if (viewModelStateDocumentState != null) {
        // read viewModel.state.getValue().documentState.isVisible
        viewModelStateDocumentStateIsVisible = viewModelStateDocumentState.isVisible();
      }
    }
    if ((dirtyFlags & 0x1cL) != 0) {
      // Both includes receive their items and both texts are written under the same mask, so the
      // five updates happen together. titleText shows neededSettingListText and descriptionText
      // shows telvoLinTitle.
      this.firstInclude.setViewModel(viewModelStateDocumentState);
      ViewBindings.setVisible(this.firstInclude.getRoot(), viewModelStateDocumentStateIsVisible);
      this.secondInclude.setViewModel(viewModelStateTossPaymentState);
      TextViewBindingAdapter.setText(this.titleText, viewModelStateNeededSettingListText);
      TextViewBindingAdapter.setText(this.descriptionText, viewModelStateTelvoLinTitle);
    }
    // Runs each include's pending bindings on every pass, after the include received its new item
    // above.
    executeBindingsOn(firstInclude);
    executeBindingsOn(secondInclude);
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    // Forwards the owner to both includes so their observations follow the same lifecycle as this
    // binding.
    super.setLifecycleOwner(lifecycleOwner);
    this.firstInclude.setLifecycleOwner(lifecycleOwner);
    this.secondInclude.setLifecycleOwner(lifecycleOwner);
  }
  /* flag mapping
        flag 0 (0x1L): firstInclude
        flag 1 (0x2L): secondInclude
        flag 2 (0x4L): viewModel.state
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
