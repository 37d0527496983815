/*
 * Concrete binding for the questionnaire layout. It fills the header, list and text views from two
 * StateFlows of a PenaltyHistoryViewModel plus the medicalType and adapter variables. Setters and
 * flow callbacks OR bits into mDirtyFlags and request a rebind; executeBindings takes and clears
 * those bits under the lock, re-reads only the flows whose inputs changed, and calls
 * PenaltyBindings helpers only for the affected views. Bit 1 is the info-state flow, 2 the
 * list-state flow, 4 medicalType, 8 viewModel, 16 adapter and 32 a full invalidate.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.recyclerview.widget.RecyclerView;

import com.valdevio.dallalia.shared.model.base.UiState;
import com.valdevio.dallalia.shared.model.questionnaire.QuestionnaireEntity;

import app.callback.StringCallback;

import app.history.tabs.PenaltyBindings;

import app.hospital.review.BR;
import app.hospital.review.R;

import kotlinx.coroutines.flow.StateFlow;

import penalty.PenaltyHistoryViewModel;

public class QuestionnaireDataBinding extends QuestionnaireBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Only views without binding expressions are listed here. Slots 1 to 6 are found through their
    * binding tags, which the constructor clears afterwards.
    */
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   public final ConstraintLayout mboundView0;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.footerText, 7);
      viewsWithIds.put(R.id.contentLayout, 8);
      viewsWithIds.put(R.id.hintText, 9);
      viewsWithIds.put(R.id.divider, 10);
      viewsWithIds.put(R.id.questionnaireIcon, 11);
   }

   public QuestionnaireDataBinding(DataBindingComponent bindingComponent, View root) {
      // Twelve slots: the root plus eleven views.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
   }

   public QuestionnaireDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The local field count of 2 reserves observer slots 0 and 1 for the info-state and
      // list-state flows. Slot indices do not follow field order; for example headerLayout is slot
      // 5 and subtitleText is slot 1.
      super(bindingComponent, root, 2, (ConstraintLayout)bindings[5], (ConstraintLayout)bindings[8], (View)bindings[10], (ImageView)bindings[11], (RecyclerView)bindings[4], (TextView)bindings[6], (TextView)bindings[1], (TextView)bindings[3], (TextView)bindings[7], (TextView)bindings[2], (TextView)bindings[9]);
      // All bits are set until invalidateAll replaces them with 32, which matches every mask in
      // executeBindings.
      this.mDirtyFlags = -1L;
      // Clears the binding markers left on the views that were located by tag.
      this.headerLayout.setTag(null);
      ConstraintLayout boundView = (ConstraintLayout)bindings[0];
      this.mboundView0 = boundView;
      boundView.setTag(null);
      this.recyclerView.setTag(null);
      this.titleText.setTag(null);
      this.subtitleText.setTag(null);
      this.descriptionText.setTag(null);
      this.actionText.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Reached for observer slot 0. Only a BR._all change sets bit 1 and reports true; any other
    * field id leaves the flags untouched.
    */
   public final boolean onPrimaryStateChanged(StateFlow flow, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   /**
    * Reached for observer slot 1; a BR._all change sets bit 2 so the list and header visibility
    * are rebound.
    */
   public final boolean onSecondaryStateChanged(StateFlow flow, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Routes by observer slot: 0 to the info-state handler, 1 to the list-state handler, and any
      // other slot reports no change.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         } else {
            return this.onSecondaryStateChanged((StateFlow)object, fieldId);
         }
      } else {
         return this.onPrimaryStateChanged((StateFlow)object, fieldId);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Unknown variable ids return false so the caller can tell that the variable does not belong
      // to this layout.
      if (BR.medicalType == variableId) {
         this.setMedicalType((QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType)variable);
      } else if (BR.viewModel == variableId) {
         this.setViewModel((PenaltyHistoryViewModel)variable);
      } else {
         if (BR.adapter != variableId) {
            return false;
         }

         this.setAdapter((StringCallback)variable);
      }

      return true;
   }

   @Override
   public void setAdapter(StringCallback adapter) {
      this.adapter = adapter;
      synchronized (this) {
         // Bit 16 marks only the adapter; it triggers the list rebind but not the visibility or
         // text helpers.
         this.mDirtyFlags |= 16L;
      }

      this.notifyPropertyChanged(BR.adapter);
      // requestRebind schedules executeBindings, so several setters called in a row are handled by
      // one pass.
      super.requestRebind();
   }

   @Override
   public void setMedicalType(QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType medicalType) {
      this.medicalType = medicalType;
      synchronized (this) {
         // Bit 4 marks medicalType, which feeds the title and the three info texts.
         this.mDirtyFlags |= 4L;
      }

      this.notifyPropertyChanged(BR.medicalType);
      super.requestRebind();
   }

   @Override
   public void setViewModel(PenaltyHistoryViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 8 marks viewModel; a new view model forces both flows to be re-registered and
         // re-read.
         this.mDirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // Taking a snapshot and clearing the flags under the lock means a change that arrives during
      // this pass sets fresh bits for the next pass.
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      QuestionnaireEntity.QuestionnaireBody.HospitalMedicalType medicalType = this.medicalType;
      PenaltyHistoryViewModel viewModel = this.viewModel;
      StringCallback adapter = this.adapter;
      // 0x2d is bits 32, 8, 4 and 1: invalidate, viewModel, medicalType and the info flow, which
      // are every input of the info-text helpers.
      long primaryDirty = 0x2dL & dirtyFlags;
      UiState secondaryState = null;
      UiState primaryState;
      // 0x3f covers every bit; if it is zero, both states stay null and no flow is touched.
      if ((0x3fL & dirtyFlags) != 0L) {
         if (primaryDirty != 0L) {
            StateFlow primaryFlow;
            if (viewModel != null) {
               primaryFlow = viewModel.getGetPenaltyInfoState();
            } else {
               primaryFlow = null;
            }
            // Points observer slot 0 at the current view model's info flow, so later emissions
            // reach onFieldChange with slot 0.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, primaryFlow);
            if (primaryFlow != null) {
               primaryState = (UiState)primaryFlow.getValue();
            } else {
               primaryState = null;
            }
         } else {
            primaryState = null;
         }
         // 0x3a is bits 32, 16, 8 and 2: invalidate, adapter, viewModel and the list flow.
         if ((dirtyFlags & 0x3aL) != 0L) {
            StateFlow secondaryFlow;
            if (viewModel != null) {
               secondaryFlow = viewModel.getGetPenaltyListState();
            } else {
               secondaryFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, secondaryFlow);
            if (secondaryFlow != null) {
               // With no view model the state stays null, and the helpers below receive null.
               secondaryState = (UiState)secondaryFlow.getValue();
            }
         }
      } else {
         primaryState = null;
      }
      long secondaryDirty = 0x3aL & dirtyFlags;
      // 0x2a drops the adapter bit, since visibility depends only on the list state. For example,
      // setAdapter alone sets 16, which matches 0x3a but not 0x2a, so only bindPenaltyList runs.
      if ((0x2aL & dirtyFlags) != 0L) {
         PenaltyBindings.setEmptyVisibility(this.headerLayout, secondaryState);
         PenaltyBindings.bindListVisibility(this.recyclerView, secondaryState);
      }
      if (secondaryDirty != 0L) {
         PenaltyBindings.bindPenaltyList(this.recyclerView, adapter, secondaryState);
      }
      // 0x24 is invalidate plus medicalType, the only inputs of the title.
      if ((0x24L & dirtyFlags) != 0L) {
         PenaltyBindings.bindMedicalType(this.titleText, medicalType);
      }
      // If only bit 1 fires, secondaryState stays null here, but every list branch is skipped, so
      // the null never reaches the list helpers.
      if (primaryDirty != 0L) {
         PenaltyBindings.bindCancelCount(this.subtitleText, primaryState, medicalType);
         PenaltyBindings.bindDismissDate(this.descriptionText, primaryState, medicalType);
         PenaltyBindings.bindPenaltyMessage(this.actionText, primaryState, medicalType);
      }
      // 0x29 is invalidate, viewModel and the info flow; medicalType does not affect this
      // visibility.
      if ((dirtyFlags & 0x29L) != 0L) {
         PenaltyBindings.bindPenaltyVisibility(this.descriptionText, primaryState);
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // 32 is the full-invalidate bit and matches every mask in executeBindings.
         this.mDirtyFlags = 32L;
      }

      this.requestRebind();
   }
}
