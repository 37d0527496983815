/*
 * Concrete binding for the penalty tab screen that keeps two tab titles in step with two String
 * StateFlows of a TabTitleViewModel. Flow callbacks and setViewModel OR bits into mDirtyFlags and
 * request a rebind: 1 is the reception-title flow, 2 the reservation-title flow, 8 the view model
 * and 16 a full invalidate. executeBindings clears the bits, re-registers and reads only the flows
 * whose inputs changed, and passes the strings to the PenaltyBindings tab-title setters.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewDataBindingKtx;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.history.tabs.PenaltyBindings;

import app.hospital.review.BR;
import app.hospital.review.R;

import kotlinx.coroutines.flow.StateFlow;

import penalty.TabTitleViewModel;

public class TabPagerDataBinding extends TabPagerBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Only the ViewPager2 is found by id; slot 1, the TabLayout, is found through its binding tag.
    */
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   public final ConstraintLayout mboundView0;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.tabViewPager, 2);
   }

   public TabPagerDataBinding(DataBindingComponent bindingComponent, View root) {
      // Three slots: the root, the TabLayout and the ViewPager2.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   public TabPagerDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The local field count of 2 reserves observer slots 0 and 1 for the two title flows.
      super(bindingComponent, root, 2, (TabLayout)bindings[1], (ViewPager2)bindings[2]);
      // All bits are set until invalidateAll replaces them with 16, which matches every mask in
      // executeBindings.
      this.mDirtyFlags = -1L;
      ConstraintLayout boundView = (ConstraintLayout)bindings[0];
      this.mboundView0 = boundView;
      boundView.setTag(null);
      this.tabLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   /**
    * Reached for observer slot 1, the reservation-title flow; a BR._all change sets bit 2.
    */
   public final boolean onSubtitleChanged(StateFlow flow, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 2L;
            return true;
         }
      }
      return false;
   }

   /**
    * Reached for observer slot 0, the reception-title flow; a BR._all change sets bit 1.
    */
   public final boolean onTitleChanged(StateFlow flow, int fieldId) {
      if (fieldId == BR._all) {
         synchronized (this) {
            this.mDirtyFlags |= 1L;
            return true;
         }
      }
      return false;
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Routes slot 0 to the title handler and slot 1 to the subtitle handler; any other slot
      // reports no change.
      if (localFieldId != 0) {
         if (localFieldId != 1) {
            return false;
         } else {
            return this.onSubtitleChanged((StateFlow)object, fieldId);
         }
      } else {
         return this.onTitleChanged((StateFlow)object, fieldId);
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      if (BR.tabIndex == variableId) {
         this.setTabIndex((Integer)variable);
      } else {
         // Unknown variable ids return false so the caller can tell that the variable does not
         // belong here.
         if (BR.viewModel != variableId) {
            return false;
         }

         this.setViewModel((TabTitleViewModel)variable);
      }

      return true;
   }

   public void setTabIndex(Integer tabIndex) {
      this.tabIndex = tabIndex;
   }

   @Override
   public void setViewModel(TabTitleViewModel viewModel) {
      this.viewModel = viewModel;
      synchronized (this) {
         // Bit 8 makes the next pass re-register and re-read both flows from the new view model.
         this.mDirtyFlags |= 8L;
      }

      this.notifyPropertyChanged(BR.viewModel);
      super.requestRebind();
   }

   @Override
   public void executeBindings() {
      long dirtyFlags;
      // The flags are snapshotted and cleared under the lock, so a change that arrives mid-pass
      // schedules another pass.
      synchronized (this) {
         dirtyFlags = this.mDirtyFlags;
         this.mDirtyFlags = 0L;
      }
      TabTitleViewModel viewModel = this.viewModel;
      String title = null;
      String subtitle = null;
      // 0x1b is bits 16, 8, 2 and 1; when it is zero, neither flow is touched.
      if ((0x1bL & dirtyFlags) != 0L) {
         // 0x19 is invalidate, viewModel and the reception-title flow.
         if ((dirtyFlags & 0x19L) != 0L) {
            StateFlow titleFlow;
            if (viewModel != null) {
               titleFlow = viewModel.getGetReceptionTitle();
            } else {
               titleFlow = null;
            }
            // Points observer slot 0 at the current flow, so its emissions reach onTitleChanged.
            ViewDataBindingKtx.updateStateFlowRegistration(this, 0, titleFlow);
            if (titleFlow != null) {
               title = (String)titleFlow.getValue();
            }
         }
         // 0x1a is invalidate, viewModel and the reservation-title flow.
         if ((dirtyFlags & 0x1aL) != 0L) {
            StateFlow subtitleFlow;
            if (viewModel != null) {
               subtitleFlow = viewModel.getGetReservationTitle();
            } else {
               subtitleFlow = null;
            }
            ViewDataBindingKtx.updateStateFlowRegistration(this, 1, subtitleFlow);
            if (subtitleFlow != null) {
               // Without a view model, subtitle stays null and the tab setter receives null.
               subtitle = (String)subtitleFlow.getValue();
            }
         }
      }
      if ((0x19L & dirtyFlags) != 0L) {
         PenaltyBindings.setReceiptTabTitle(this.tabLayout, title);
      }
      // For example, an emission on the reservation flow sets only bit 2: 0x1a matches and 0x19
      // does not, so the reception tab keeps its text even though title is null here.
      if ((dirtyFlags & 0x1aL) != 0L) {
         PenaltyBindings.setReservationTabTitle(this.tabLayout, subtitle);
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
         // 16 is the full-invalidate bit and matches every mask in executeBindings.
         this.mDirtyFlags = 16L;
      }

      this.requestRebind();
   }
}
