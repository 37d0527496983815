/*
 * Binds an unsubscribe-reasons page: a RecyclerView of reasons and a multi-line input whose error
 * text, error visibility and visibility follow the presenter's UnsubscribeReasonsState flow. The
 * setters and onErrorChanged only set bits in dirtyFlags and request a rebind. executeBindings
 * later snapshots and clears those bits, registers the presenter's state flow, reads the current
 * state and pushes it to the views. Bits 1, 2, 4, 8 and 16 stand for the state flow, the
 * presenter, the page model, the page action and a full rebind.
 */
package app.ui.binding3;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import app.membership.list.RefundBindings;
import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSMultiLineInputField;
import common.ViewBindingAdapters;
import java.util.List;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.StateFlow;
import app.membership.signup2.MembershipUnsubscribeReasonsViewModel;
import app.di.ResourceIds;
import app.membership.unsubscribe.UnsubscribeReasonsState;

public class FormBinding4 extends PageEditBinding {
   public static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Only slots 3 to 6 have ids. Slot 0 is the root scroll view, and slots 1 and 2 (the list and
    * the input) are found by their binding tags, so seven slots are allocated.
    */
   public static final SparseIntArray viewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final NestedScrollView scrollView;

   static {
      viewsWithIds.put(ResourceIds.reasonsTitleText, 3);
      viewsWithIds.put(ResourceIds.reasonsDescriptionText, 4);
      viewsWithIds.put(ResourceIds.reasonsCheckBox, 5);
      viewsWithIds.put(ResourceIds.reasonsButton, 6);
   }

   public FormBinding4(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, includes, viewsWithIds));
   }

   public FormBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount 1 reserves the single observed slot, id 0, which holds the presenter's
      // state flow.
      super(bindingComponent, root, 1, (AppCompatCheckBox)bindings[5], (DDSButton)bindings[6], (DDSMultiLineInputField)bindings[2], (RecyclerView)bindings[1], (TextView)bindings[4], (TextView)bindings[3]);
      this.inputField.setTag(null);
      this.scrollView = (NestedScrollView)bindings[0];
      this.scrollView.setTag(null);
      this.recyclerView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only observed slot 0 exists, so changes reported under any other id are ignored.
      if(localFieldId != 0) {
         return false;
      }
      return this.onErrorChanged((StateFlow)object, fieldId);
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled = true;
      // Each id matches the one its setter passes to notifyPropertyChanged; unknown ids return
      // false.
      if(84 == variableId) {
         this.setPresenter((MembershipUnsubscribeReasonsViewModel)variable);
      } else if(57 == variableId) {
         this.setPageModel((Function1)variable);
      } else {
         if(53 != variableId) {
            return false;
         }

         this.setPageAction((Function0)variable);
      }

      return handled;
   }

   @Override
   public void setPageAction(Function0 pageAction) {
      this.pageAction = pageAction;
      synchronized(this) {
         this.dirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(53);
      super.requestRebind();
   }

   @Override
   public void setPageModel(Function1 pageModel) {
      this.pageModel = pageModel;
      synchronized(this) {
         this.dirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(57);
      super.requestRebind();
   }

   @Override
   public void setPresenter(MembershipUnsubscribeReasonsViewModel presenter) {
      this.presenter = presenter;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(84);
      super.requestRebind();
   }

   /**
    * Sets bit 1 only for fieldId 0, the whole-value change that a flow emission reports. It
    * returns true so the base class schedules a rebind; other field ids are ignored.
    */
   public final boolean onErrorChanged(StateFlow state, int fieldId) {
      if(fieldId == 0) {
         synchronized(this) {
            this.dirtyFlags |= 1L;
            return true;
         }
      }

      return false;
   }

   @Override
   public void executeBindings() {
      long dirty;
      synchronized(this) {
         // The flags are copied and cleared under the lock. A setter that runs during the rest of
         // this pass therefore sets fresh bits and requests another rebind, and its change is not
         // lost.
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      MembershipUnsubscribeReasonsViewModel viewModel = this.presenter;
      Function1 itemModel = this.pageModel;
      Function0 itemAction = this.pageAction;
      boolean messageIsNull = false;
      String shownMessage = null;
      boolean errorVisible;
      String errorMessage;
      List reasons;
      boolean inputVisible;
      // Any of the five bits leads to reading the state. The flow is registered again on every
      // pass, so after a presenter swap slot 0 watches the new presenter's flow.
      if((dirty & 0x1fL) != 0L) {
         StateFlow stateFlow;
         if(viewModel != null) {
            stateFlow = viewModel.getState();
         } else {
            stateFlow = null;
         }
         ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlow);
         UnsubscribeReasonsState state;
         if(stateFlow != null) {
            state = (UnsubscribeReasonsState)stateFlow.getValue();
         } else {
            state = null;
         }
         // 0x13: the state flow, the presenter or everything changed
         long stateDirty = dirty & 0x13L;
         // A change to only the page model or the page action skips this block and leaves the
         // input field untouched.
         if(stateDirty != 0L) {
            UnsubscribeReasonsState.ReasonInput input;
            if(state != null) {
               input = state.getInput();
            } else {
               input = null;
            }
            if(input != null) {
               inputVisible = input.isInputVisible();
               errorMessage = input.getErrorMessage();
            } else {
               inputVisible = false;
               errorMessage = null;
            }
            // Example: an error message of "Required" makes errorVisible true; a null or empty
            // message makes it false.
            boolean empty = TextUtils.isEmpty(errorMessage);
            if(errorMessage == null) {
               messageIsNull = true;
            }
            if(stateDirty != 0L) {
               dirty |= messageIsNull ? 64L : 32L;
            }
            errorVisible = !empty;
         } else {
            // Reached when only the page model or the page action changed. These defaults are
            // never applied, because the input block below is skipped as well.
            inputVisible = false;
            errorVisible = false;
            errorMessage = null;
         }
         reasons = state != null ? state.getReasons() : null;
      } else {
         inputVisible = false;
         errorVisible = false;
         reasons = null;
         errorMessage = null;
      }

      long inputDirty = 0x13L & dirty;
      if(inputDirty != 0L) {
         // A null message is passed on as an empty string while errorVisible stays false, so the
         // field never receives null.
         shownMessage = messageIsNull ? "" : errorMessage;
      }

      if(inputDirty != 0L) {
         this.inputField.setErrorFieldMessage(shownMessage);
         this.inputField.setErrorFieldVisible(errorVisible);
         ViewBindingAdapters.setVisible(this.inputField, inputVisible);
      }

      if((dirty & 0x1fL) != 0L) {
         // The list is rebound on any dirty bit, because the item model and action callbacks feed
         // it along with the reasons. reasons is null when there is no presenter or no state.
         RefundBindings.bindItems(this.recyclerView, reasons, itemModel, itemAction);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         if(this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         // Bit 16 on its own triggers both the input block and the list block, because both masks
         // include it.
         this.dirtyFlags = 16L;
      }

      this.requestRebind();
   }
}
