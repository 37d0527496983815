/*
 * Data binding for a list row that shows a SymptomStateItem's name in the title text inherited
 * from ListItemBinding. setItem stores the item, sets bit 1 and requests a rebind, while
 * invalidateAll sets bit 2. executeBindings clears both bits and writes the name when either was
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

import receipt.section.state.SymptomSectionState;

public class SelectableItemBinding extends ListItemBinding {
   public static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Both views come from binding tags: slot 0 is the root layout and slot 1 is the title, hence
    * two slots and no id table.
    */
   public static final SparseIntArray viewsWithIds = null;
   public long dirtyFlags = -1L;

   public SelectableItemBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, includes, viewsWithIds));
   }

   public SelectableItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // With no observed fields, edits inside the item are not seen until setItem is called again.
      super(bindingComponent, root, 0, (ConstraintLayout)bindings[0], (TextView)bindings[1]);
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
      // Id 41 is the one setItem notifies; any other id is rejected.
      if(41 == variableId) {
         this.setItem((SymptomSectionState.SymptomStateItem)variable);
         handled = true;
      } else {
         handled = false;
      }

      return handled;
   }

   @Override
   public void setItem(SymptomSectionState.SymptomStateItem item) {
      this.item = item;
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
      SymptomSectionState.SymptomStateItem stateItem = this.item;
      long changed = dirty & 3L;
      // A null item gives null text, which is shown as empty. The name is read only when bit 1 or
      // bit 2 was set.
      String text = changed != 0L && stateItem != null ? stateItem.getName() : null;
      if(changed != 0L) {
         TextViewBindingAdapter.setText(this.titleText, text);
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
