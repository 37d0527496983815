/*
 * setPresenter and onDataChanged record bits 2 and 1 in dirtyFlags and request a rebind, and
 * invalidateAll records bit 4. executeBindings snapshots and clears the flags, registers the
 * presenter's LiveData in local slot 0 and copies its value into titleText. Every other view is
 * only resolved by id and passed to MedicalMapBinding; this class writes none of them.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import com.valdevio.dallalia.component.OvalFloatingButton;
import com.valdevio.dallalia.ui.view.medical.MedicalListItemView;
import com.naver.maps.map.MapView;
import app.hospitalmap.HospitalMapViewModel;
import app.di.ResourceIds;

/**
 * Binds the hospital map layout to a HospitalMapViewModel. The only bound value is the title text,
 * which is read from the presenter's search query (searchQueryState).
 */
public class MedicalMapBinding2 extends MedicalMapBinding {
   public static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Ids map to slots 2 to 11. Slot 0 is the RelativeLayout root and slot 1 is the title, both
    * found by binding tag, so twelve slots are allocated.
    */
   public static final SparseIntArray viewsWithIds = new SparseIntArray();
   public long dirtyFlags = -1L;
   public final RelativeLayout rootLayout5;

   static {
      viewsWithIds.put(ResourceIds.medicalMapTopLayout, 2);
      viewsWithIds.put(ResourceIds.medicalMapContentLayout, 3);
      viewsWithIds.put(ResourceIds.medicalMapInnerLayout, 4);
      viewsWithIds.put(ResourceIds.medicalMapIcon, 5);
      viewsWithIds.put(ResourceIds.medicalMapSecondIcon, 6);
      viewsWithIds.put(ResourceIds.medicalMapView, 7);
      viewsWithIds.put(ResourceIds.medicalMapBottomLayout, 8);
      viewsWithIds.put(ResourceIds.medicalMapImageButton, 9);
      viewsWithIds.put(ResourceIds.medicalMapFloatingButton, 10);
      viewsWithIds.put(ResourceIds.medicalMapListItem, 11);
   }

   public MedicalMapBinding2(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, includes, viewsWithIds));
   }

   public MedicalMapBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // localFieldCount 1 reserves observed slot 0 for the search-query LiveData.
      super(bindingComponent, root, 1, (ImageView)bindings[5], (ConstraintLayout)bindings[3], (OvalFloatingButton)bindings[10], (LinearLayout)bindings[8], (MedicalListItemView)bindings[11], (MapView)bindings[7], (ImageView)bindings[6], (TextView)bindings[1], (RelativeLayout)bindings[2], (LinearLayout)bindings[4], (ImageButton)bindings[9]);
      this.rootLayout5 = (RelativeLayout)bindings[0];
      this.rootLayout5.setTag(null);
      this.titleText.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Only slot 0 is observed, so changes reported under any other id are ignored.
      if(localFieldId != 0) {
         return false;
      }
      return this.onDataChanged((LiveData)object, fieldId);
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled;
      // Variable id 48 is the one setPresenter notifies; other ids return false.
      if(48 == variableId) {
         this.setPresenter((HospitalMapViewModel)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setPresenter(HospitalMapViewModel presenter) {
      this.presenter = presenter;
      synchronized(this) {
         this.dirtyFlags |= 2L;
      }

      this.notifyPropertyChanged(48);
      super.requestRebind();
   }

   public final boolean onDataChanged(LiveData data, int fieldId) {
      // Only fieldId 0, the whole-value change that a LiveData observer reports, sets bit 1.
      // Returning true makes the base class schedule a rebind.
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
         // Clearing the flags under the lock means a change that arrives mid-pass sets fresh bits
         // and triggers another rebind instead of being dropped.
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      HospitalMapViewModel viewModel = this.presenter;
      // bits 0-2: title data, presenter, full rebind
      long changed = dirty & 7L;
      String title = null;
      if(changed != 0L) {
         LiveData titleData;
         if(viewModel != null) {
            titleData = viewModel.getSearchQueryState();
         } else {
            titleData = null;
         }
         // Registering on every pass follows a presenter swap, so slot 0 then watches the new
         // presenter's LiveData.
         this.updateLiveDataRegistration(0, titleData);
         if(titleData != null) {
            // Example: a query of "clinic" becomes the title. No presenter, no LiveData or an
            // unset value gives null, which setText shows as empty text.
            title = (String)titleData.getValue();
         }
      }

      if(changed != 0L) {
         TextViewBindingAdapter.setText(this.titleText, title);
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
         // Bit 4 on its own falls inside the mask of 7, so a full rebind reads the title again
         // even when neither the presenter nor the data changed.
         this.dirtyFlags = 4L;
      }

      this.requestRebind();
   }
}
