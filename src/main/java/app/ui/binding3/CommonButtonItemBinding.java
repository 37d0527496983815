/*
 * Concrete binding for the button list item: a ConstraintLayout root plus an action button, title,
 * subtitle and divider found through the static slot map. The two-argument constructor obtains a
 * five-slot array from z. The three-argument one casts those slots into the base fields, clears
 * the root's tag, and calls K then w. There are no bound variables, so dirtyFlags only moves
 * between 1 after w and 0 after k.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.valdevio.dallalia.core_design.component.CommonButton;

import app.di.ResourceIds;
import w2.ViewDataBinding;

public class CommonButtonItemBinding extends AbstractCommonButtonItemBinding {
    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    static {
        // Slot 0 is reserved for the root, and slots 1 to 4 here must agree with the casts in the
        // constructor.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.buttonItemSubtitleText, 1);
        viewsWithIds.put(ResourceIds.buttonItemDivider, 2);
        viewsWithIds.put(ResourceIds.buttonItemTitleText, 3);
        viewsWithIds.put(ResourceIds.actionButton, 4);
    }

    public CommonButtonItemBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, z(bindingComponent, view, 5, includedLayouts, viewsWithIds));
    }

    public CommonButtonItemBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // Slot 4 goes to the button, 3 to the title, 1 to the subtitle and 2 to the divider. So
        // buttonItemSubtitleText becomes subtitleText and buttonItemDivider becomes divider.
        super(bindingComponent, view, 0, (CommonButton) array[4],
                (TextView) array[3],
                (TextView) array[1],
                (View) array[2]);

        this.dirtyFlags = -1L;
        (this.rootLayout = (ConstraintLayout)array[0]).setTag((Object)null);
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
