/*
 * Concrete binding for the card layout, whose only view is its CardView root. The short
 * constructor gets a one-slot view array from z and hands it to the long one, which keeps slot 0
 * as cardView. No variables are bound: w sets dirtyFlags to 1, k clears it, u reports whether it
 * is non-zero, B always answers false and M always answers true.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;

import w2.ViewDataBinding;

public class CardBinding2 extends AbstractCardBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds;
    public final CardView cardView;
    public long dirtyFlags;

    public CardBinding2(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, z(bindingComponent, view, 1, includedLayouts, viewsWithIds));
    }

    public CardBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        super(bindingComponent, view, 0);
        // Starting at -1 marks everything pending, and the w call below then replaces it with 1.
        // The root's tag is cleared once the view array has been read.
        this.dirtyFlags = -1L;
        (this.cardView = (CardView)array[0]).setTag((Object)null);
        this.K(view);
        this.w();
    }

    static {
        // No id map is used, and only slot 0 of the array is read.
        viewsWithIds = null;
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
        this.F();
    }

    @Override
    public boolean B(final int n, final Object o, final int n2) {
        return false;
    }

    @Override
    public boolean M(final int n, final Object o) {
        return true;
    }
}
