/*
 * Data binding for a row that shows one InspectionData's value in its title text.
 * setInspectionData stores the item, sets dirty bit 1 and requests a rebind, while invalidateAll
 * sets bit 2. executeBindings reads and clears the bits and writes the value when either bit is
 * set.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.valdevio.dallalia.presentation.app.document.model.inspection.InspectionItem;

public class InspectionItemBinding3 extends InspectionItemBinding2 {
   public static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * No view is found by id. The root (slot 0) and the title (slot 1) are located by their binding
    * tags, which gives two slots.
    */
   public static final SparseIntArray viewsWithIds = null;
   public long dirtyFlags = -1L;
   public final ConstraintLayout rootLayout;

   public InspectionItemBinding3(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
   }

   public InspectionItemBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // With zero observed fields, the row reacts only to setInspectionData calls and never to
      // changes inside the data object.
      super(bindingComponent, root, 0, (TextView)bindings[1]);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.titleText.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      boolean handled;
      // Variable id 41 is the one setInspectionData notifies; any other id is refused.
      if(41 == variableId) {
         this.setInspectionData((InspectionItem.InspectionData)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setInspectionData(InspectionItem.InspectionData inspectionData) {
      this.inspectionData = inspectionData;
      synchronized(this) {
         this.dirtyFlags |= 1L;
      }

      this.notifyPropertyChanged(41);
      super.requestRebind();
   }

   @Override
   public void executeBindings() {
      long dirty;
      synchronized(this) {
         dirty = this.dirtyFlags;
         this.dirtyFlags = 0L;
      }
      InspectionItem.InspectionData data = this.inspectionData;
      long changed = dirty & 3L;
      // A null item yields null text, which setText shows as empty. The getter runs only when a
      // rebind is due.
      String value = changed != 0L && data != null ? data.getValue() : null;
      if(changed != 0L) {
         TextViewBindingAdapter.setText(this.titleText, value);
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
         this.dirtyFlags = 2L;
      }

      this.requestRebind();
   }
}
