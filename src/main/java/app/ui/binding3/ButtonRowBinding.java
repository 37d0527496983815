/*
 * Binds a header text, a divider, a body text and an action DDSButton to the DDSButtonsBinding
 * base, with no variables or observed data. k() only clears the one-bit dirty mask that w() sets
 * before calling F.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valdevio.dallalia.core_design.component.DDSButton;

import app.di.ResourceIds;
import w2.e_2;
import w2.n_2;

public class ButtonRowBinding extends DDSButtonsBinding {
   /**
    * Holds -1 after field initialization and is replaced by 1 when the constructor calls w().
    */
   public long mDirtyFlags = -1L;
   public final ConstraintLayout rootLayout;
    public static final n_2.i_2 NO_INCLUDE_BINDINGS = null;
    public static final SparseIntArray idToIndexMap = new SparseIntArray();

   public ButtonRowBinding(e_2 bindingComponent, View root) {
      // Five slots are requested, 0 through 4, and the constructor reads each of them once.
      this(bindingComponent, root, n_2.z(bindingComponent, root, 5, NO_INCLUDE_BINDINGS, idToIndexMap));
   }

   public ButtonRowBinding(e_2 bindingComponent, View root, Object[] bindings) {
      // Slots go to the base in its parameter order, not slot order: the button is slot 4, the
      // body 3, the header 1 and the divider 2.
      super(bindingComponent, root, 0, (DDSButton)bindings[4], (TextView)bindings[3], (TextView)bindings[1], (View)bindings[2]);
      this.rootLayout = (ConstraintLayout)bindings[0];
      // Only the root's tag is cleared here; the views in slots 1 to 4 keep their tags.
      this.rootLayout.setTag((Object)null);
      this.K(root);
      this.w();
   }

   @Override
   public void k() {
      synchronized(this) {
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean u() {
      synchronized(this) {
         return this.mDirtyFlags != 0L;
      }
   }

   @Override
   public void w() {
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }

      this.F();
   }

   @Override
   public boolean B(int localFieldId, Object object, int fieldId) {
      // Returns false for every local field, since nothing is observed.
      return false;
   }

   @Override
   public boolean M(int variableId, Object variable) {
      // Accepts every variable id without storing it.
      return true;
   }

   static {
      // Slot 0 is the root and has no id entry. The other four must match the constructor's casts;
      // for example, action_button is paired with 4, which is cast to DDSButton.
      idToIndexMap.put(ResourceIds.header_text, 1);
      idToIndexMap.put(ResourceIds.header_divider, 2);
      idToIndexMap.put(ResourceIds.body_text, 3);
      idToIndexMap.put(ResourceIds.action_button, 4);
   }
}
