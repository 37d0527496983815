/*
 * Binds a layout whose only view is a LinearLayout in slot 0, with no variables and no observed
 * data. The dirty mask holds 1 after w() and 0 after k().
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import w2.e_2;
import w2.n_2;

public class LinearRootBinding extends LinearContentBinding {
   public long mDirtyFlags = -1L;
    public static final n_2.i_2 NO_INCLUDE_BINDINGS = null;
    /**
     * Null because there are no child ids to pair with slots. The 1 passed to n_2.z covers the
     * single slot 0.
     */
    public static final SparseIntArray idToIndexMap = null;

   public LinearRootBinding(e_2 bindingComponent, View root) {
      this(bindingComponent, root, n_2.z(bindingComponent, root, 1, NO_INCLUDE_BINDINGS, idToIndexMap));
   }

   public LinearRootBinding(e_2 bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (LinearLayout)bindings[0]);
      this.content.setTag((Object)null);
      this.K(root);
      // w() runs last, after the root is set up, so the mask holds 1 when construction ends.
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
      // Nothing is observed, so every local field yields false.
      return false;
   }

   @Override
   public boolean M(int variableId, Object variable) {
      // Every variable id is accepted and its value is ignored.
      return true;
   }
}
