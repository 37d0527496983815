/*
 * Concrete binding for the check box item layout, with a RelativeLayout root and four child views
 * located through viewsWithIds. The short constructor asks z for a five-slot array, and the long
 * one casts the slots into the base-class fields and the root field. No variables are bound, so k
 * merely clears dirtyFlags, u checks it, w sets it to 1 before calling F, B returns false and M
 * returns true.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import w2.ViewDataBinding;

public class CheckBoxItemBinding2 extends AbstractCheckBoxItemBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds;
    public final RelativeLayout rootLayout;
    public long dirtyFlags;

    static {
        // Maps each child id to its array slot, leaving slot 0 for the root; these slot numbers
        // must match the casts in the three-argument constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.subtitleText, 1);
        viewsWithIds.put(ResourceIds.itemSubtitleText, 2);
        viewsWithIds.put(ResourceIds.checkBox, 3);
        viewsWithIds.put(ResourceIds.itemTitleText, 4);
    }

    public CheckBoxItemBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, z(bindingComponent, view, 5, includedLayouts, viewsWithIds));

    }

    public CheckBoxItemBinding2(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot order differs from the base parameter order: 3 is the check box, 4 the title, 2 the
        // subtitle and 1 the detail. So the view with ResourceIds.subtitleText (slot 1) becomes
        // detailText, and itemSubtitleText (slot 2) becomes subtitleText.
        super(bindingComponent, view, 0, (AppCompatCheckBox) array[3],
                (TextView) array[4],
                (TextView) array[2],
                (TextView) array[1]);

        this.dirtyFlags = -1L;
        (this.rootLayout = (RelativeLayout)array[0]).setTag((Object)null);
        this.K(view);
        this.w();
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
