/*
 * Binds a layout holding a root ConstraintLayout and three text views, collecting them from a
 * four-slot view array and handing the text views to TripleTextBinding. It keeps one dirty bit
 * that w sets to 1 and k clears. It declares no variables and observes nothing, so k never writes
 * to a view.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.ResourceIds;

public class CardInfoBinding extends TripleTextBinding {
    public static final w2.n_2.i_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout constraintRoot;
    /**
     * Starts at -1, but the constructor's call to w replaces it with 1, so a freshly built binding
     * reports pending work through u until k runs.
     */
    public long dirtyFlags = -1L;

    public CardInfoBinding(w2.e_2 bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                w2.n_2.z(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public CardInfoBinding(
            w2.e_2 bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                0,
                (TextView) bindings[3],
                (TextView) bindings[2],
                (TextView) bindings[1]);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag((Object) null);
        this.K(root);
        this.w();
    }

    @Override
    public boolean B(int i, Object object, int i2) {
        return false;
    }

    @Override
    public boolean M(int variableId, Object value) {
        return true;
    }

    @Override
    public void k() {
        synchronized (this) {
            this.dirtyFlags = 0L;
        }

    }

    @Override
    public boolean u() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public void w() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }

        super.F();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.cardInfoFirstText, 1);
        sViewsWithIds.put(ResourceIds.cardInfoSecondText, 2);
        sViewsWithIds.put(ResourceIds.cardInfoThirdText, 3);
    }
}
