/*
 * Binds a layout that has a header text view and two DDSButtons to the ButtonPairBinding base. It
 * has no bound variables and no observed fields, so mDirtyFlags only records whether the pass
 * started by w() is still pending. The static map pairs three view resource ids with slots 1 to 3
 * of the array that w2.n_2.z returns. The second constructor unpacks that array, with slot 0 as
 * the root ConstraintLayout.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.ResourceIds;

import com.valdevio.dallalia.core_design.component.DDSButton;

public class DDSButtonLayoutBindingImpl extends ButtonPairBinding  {

    public static final w2.n_2.i_2 includes = null;
    public static final SparseIntArray viewsWithIds;
    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.headerText, 1);
        viewsWithIds.put(ResourceIds.firstButton, 2);
        viewsWithIds.put(ResourceIds.secondButton, 3);
    }
    // views
    public final ConstraintLayout rootLayout;

    public DDSButtonLayoutBindingImpl(w2.e_2 bindingComponent, View root) {
        // Asks w2.n_2.z for four slots, which match indices 0 to 3 read by the constructor below.
        this(bindingComponent, root, w2.n_2.z(bindingComponent, root, 4, includes, viewsWithIds));
    }

    public DDSButtonLayoutBindingImpl(w2.e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DDSButton) bindings[2]
                , (DDSButton) bindings[3]
                , (TextView) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        K(root);

        w();
    }

    @Override
    public void w() {
        synchronized(this) {
            // 0x1L is the only bit this class ever sets, and it marks the initial pass as pending.
            mDirtyFlags = 0x1L;
        }
        F();
    }

    @Override
    public boolean u() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Accepts every variable id and stores nothing, because this class has no setters to dispatch
     * to.
     */
    @Override
    public boolean M(int variableId, Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * Only clears the flags, since no expressions here write to views.
     */
    @Override
    public void k() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
