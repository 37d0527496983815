/*
 * Concrete binding for the action-buttons layout with no variables and no observed fields. It
 * resolves the seven views by id into a slot array and hands them to the base class. Its dirty
 * flag only records whether a rebind is pending, because executeBindings writes nothing to the
 * views.
 */
package binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSDrawableButton;

import app.hospital.review.R;

public class ActionButtonsDataBinding extends ActionButtonsBinding {
   public static final ViewDataBinding.IncludedLayouts sIncludes = null;
   /**
    * Maps each layout id to its slot in the array that mapBindings fills. Slot 0 is left for the
    * root ConstraintLayout.
    */
   public static final SparseIntArray sViewsWithIds;
   public long mDirtyFlags;
   public final ConstraintLayout mboundView0;

   static {
      SparseIntArray viewsWithIds = new SparseIntArray();
      sViewsWithIds = viewsWithIds;
      viewsWithIds.put(R.id.headerTitle, 1);
      viewsWithIds.put(R.id.actionTitle, 2);
      viewsWithIds.put(R.id.actionImage, 3);
      viewsWithIds.put(R.id.actionSubtitle, 4);
      viewsWithIds.put(R.id.drawableButton, 5);
      viewsWithIds.put(R.id.buttonLayout, 6);
      viewsWithIds.put(R.id.actionButton, 7);
   }

   public ActionButtonsDataBinding(DataBindingComponent bindingComponent, View root) {
      // Eight slots are needed: the root plus the seven ids registered in the static block.
      this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   public ActionButtonsDataBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 1 (headerTitle) becomes descriptionText and slot 2 (actionTitle) becomes titleText,
      // so these field names do not follow the id names.
      super(bindingComponent, root, 0, (DDSButton)bindings[7], (ImageView)bindings[3], (LinearLayout)bindings[6], (DDSDrawableButton)bindings[5], (TextView)bindings[2], (TextView)bindings[4], (TextView)bindings[1]);
      // Starting from all bits set keeps the binding dirty until invalidateAll narrows the flags
      // to bit 1 and schedules the first pass.
      this.mDirtyFlags = -1L;
      ConstraintLayout boundView = (ConstraintLayout)bindings[0];
      this.mboundView0 = boundView;
      boundView.setTag(null);
      this.setRootTag(root);
      this.invalidateAll();
   }

   @Override
   public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      return false;
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      return true;
   }

   @Override
   public void executeBindings() {
      synchronized (this) {
         // There are no expressions to evaluate, so a pass only clears the pending bit under the
         // same lock that the setters use.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      // Reports true whenever any bit survives, for example the 1 that invalidateAll sets before a
      // pass has run.
      return true;
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Bit 1 is the only flag this binding uses. requestRebind then schedules executeBindings
         // to clear it.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }
}
