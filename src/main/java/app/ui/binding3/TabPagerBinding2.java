/*
 * Binds a layout whose root ConstraintLayout holds a ViewPager2 and a TabLayout, both handed to
 * MainTabsBinding. The position and fragment setters set bits 1 and 2, then call d with their ids
 * and F. k takes and clears the bits; when any of bits 1, 2 or 8 is set, it passes the pager, the
 * fragment, the tab layout and a position value from w2.n_2.G to
 * InsuranceBindingsKt.setupInsuranceTabs. A title can be stored through M or setTitle, but k never
 * reads it.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.di.ResourceIds;
import app.ui.adapter.InsuranceBindingsKt;
import com.google.android.material.tabs.TabLayout;

public class TabPagerBinding2 extends MainTabsBinding {
    public static final w2.n_2.i_2 sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public final ConstraintLayout constraintRoot;
    // bit 1: position, 2: fragment, 8: initial binding
    public long dirtyFlags = -1L;

    public TabPagerBinding2(w2.e_2 bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                w2.n_2.z(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    public TabPagerBinding2(
            w2.e_2 bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the tab layout mapped in sViewsWithIds and slot 1 is the pager. The pager's
        // tag is cleared here, as is the root's.
        super(bindingComponent, root, 0, (TabLayout) bindings[2], (ViewPager2) bindings[1]);
        this.constraintRoot = (ConstraintLayout) bindings[0];
        this.constraintRoot.setTag((Object) null);
        this.pager.setTag((Object) null);
        this.K(root);
        this.w();
    }

    @Override
    public boolean B(int i, Object object, int i2) {
        return false;
    }

    @Override
    public boolean M(int variableId, Object value) {
        // Ids 13, 23 and 72 route to position, fragment and title, and other ids return false. A
        // value of the wrong type throws ClassCastException, while a null value passes through the
        // cast.
        if (13 == variableId) {
            this.setPosition((Integer) value);
        } else if (23 == variableId) {
            this.setFragment((Fragment) value);
        } else if (72 == variableId) {
            this.setTitle((String) value);
        } else {
            return false;
        }
        return true;
    }

    @Override
    public void setPosition(Integer position) {
        this.mPosition = position;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }

        this.d(13);
        super.F();
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.mFragment = fragment;
        synchronized (this) {
            this.dirtyFlags |= 2L;
        }

        this.d(23);
        super.F();
    }

    @Override
    public void setTitle(String title) {
        // Stores the title only: it sets no dirty bit and makes no d or F call, so this call alone
        // makes no k pass change a view.
        this.mTitle = title;
    }

    @Override
    public void k() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        Integer position = this.mPosition;
        Fragment f = this.mFragment;
        // Mask 11 is bits 1, 2 and 8, the only bits this class sets. Example: setPosition after
        // the first pass leaves flags at 1, and 1 & 11 = 1, so the tabs are set up again with the
        // new position and the stored fragment.
        long changed = flags & 11L;
        // Stays 0 when nothing changed, but it is used only inside the second changed check, so
        // the default is never passed on.
        int i = 0;
        if (changed != 0L) {
            i = w2.n_2.G(position);
        }

        if (changed != 0L) {
            InsuranceBindingsKt.setupInsuranceTabs(this.pager, f, this.tabLayout, i);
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
            this.dirtyFlags = 8L;
        }

        super.F();
    }

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ResourceIds.tabPagerTabs, 2);
    }
}
