/*
 * Data binding for a scrolling screen that hosts five FragmentContainerViews under a
 * NestedScrollView root, with a content layout and a title. The two-argument constructor asks z
 * for eight slots using viewsWithIds. The three-argument one casts them into the
 * FragmentContainersBinding fields, clears the scroll view's tag, and calls K then w. No variables
 * are bound: w sets dirtyFlags to 1, k clears it, B returns false and M returns true.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.databinding.DataBindingComponent;

import app.di.ResourceIds;
import w2.ViewDataBinding;

public class ScrollContainerBinding extends FragmentContainersBinding {

    public static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    public static final SparseIntArray viewsWithIds;
    static {
        // Slot 0 is the root scroll view, and slots 1 to 7 here are the indexes the constructor
        // casts.
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(ResourceIds.scrollContentLayout, 1);
        viewsWithIds.put(ResourceIds.scrollTitleText, 2);
        viewsWithIds.put(ResourceIds.firstFragmentContainer, 3);
        viewsWithIds.put(ResourceIds.secondFragmentContainer, 4);
        viewsWithIds.put(ResourceIds.thirdFragmentContainer, 5);
        viewsWithIds.put(ResourceIds.fourthFragmentContainer, 6);
        viewsWithIds.put(ResourceIds.fifthFragmentContainer, 7);
    }
    public long dirtyFlags;

    public ScrollContainerBinding(final DataBindingComponent bindingComponent, final View view) {
        this(bindingComponent, view, z(bindingComponent, view, 8, includedLayouts, viewsWithIds));

    }
    public ScrollContainerBinding(final DataBindingComponent bindingComponent, final View view, final Object[] array) {
        // The containers are passed in slot order 6, 4, 7, 5, 3, that is fourth, second, fifth,
        // third and then first, so the argument order does not follow their numbering.
        super(bindingComponent, view, 0, (ConstraintLayout) array[1], (FragmentContainerView) array[6], (FragmentContainerView) array[4], (FragmentContainerView) array[7], (FragmentContainerView) array[5], (FragmentContainerView) array[3], (NestedScrollView) array[0], (TextView) array[2]);
        this.dirtyFlags = -1L;
        this.scrollView.setTag((Object)null);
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
