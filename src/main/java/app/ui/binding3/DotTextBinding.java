/*
 * Data binding for a layout with a title, a divider, four DotTextView rows, a guideline and a
 * button, and no bound variables. The constructor resolves the views through mapBindings, passes
 * them to DotPanelBinding, clears the root tag and schedules one rebind. executeBindings only
 * clears the dirty flag, so this class never writes to any view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.core_design.component.DDSButton;
import app.di.ResourceIds;

public class DotTextBinding extends DotPanelBinding {
   public static final ViewDataBinding.IncludedLayouts includes = null;
   /**
    * Maps each view id to its slot in the bindings array. Slot 0 is the root, which has no id
    * entry, so nine slots are allocated for eight ids.
    */
   public static final SparseIntArray viewsWithIds = new SparseIntArray();
   /**
    * Starts with every bit set; the constructor's invalidateAll narrows it to 1.
    */
   public long dirtyFlags = -1L;
   public final ConstraintLayout rootLayout;

   static {
      viewsWithIds.put(ResourceIds.dotTitleText, 1);
      viewsWithIds.put(ResourceIds.dotDivider, 2);
      viewsWithIds.put(ResourceIds.firstDotText, 3);
      viewsWithIds.put(ResourceIds.secondDotText, 4);
      viewsWithIds.put(ResourceIds.thirdDotText, 5);
      viewsWithIds.put(ResourceIds.fourthDotText, 6);
      viewsWithIds.put(ResourceIds.dotGuideline, 7);
      viewsWithIds.put(ResourceIds.dotButton, 8);
   }

   public DotTextBinding(DataBindingComponent bindingComponent, View root) {
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, includes, viewsWithIds));
   }

   public DotTextBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (DDSButton)bindings[8], (DotTextView)bindings[3], (DotTextView)bindings[4], (DotTextView)bindings[5], (DotTextView)bindings[6], (Guideline)bindings[7], (TextView)bindings[1], (View)bindings[2]);
      this.rootLayout = (ConstraintLayout)bindings[0];
      this.rootLayout.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // Reports every variable id as handled and stores nothing.
      return true;
   }

   @Override
   public void executeBindings() {
      synchronized(this) {
         this.dirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // A nonzero value means a rebind is owed; executeBindings resets it to zero.
         if(this.dirtyFlags == 0L) {
            return false;
         }
      }

      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized(this) {
         this.dirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
