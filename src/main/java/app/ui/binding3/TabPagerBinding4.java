/*
 * Concrete TabsBinding for a layout with a root ConstraintLayout (slot 0), a ViewPager2 (slot 1)
 * and a TabLayout (slot 2). It holds two variables, the current fragment (id 23) and the current
 * position (id 67), set either through M or the setters. Each setter stores the value, sets its
 * own dirty bit, calls d with the variable id and calls F. k takes and clears the flags under the
 * lock, and if any of the three low bits is set it calls DocumentTabs.attachTo with the pager, the
 * fragment, the tab layout and the position.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.di.ResourceIds;
import app.document.ui.DocumentTabs;
import w2.e_2;
import w2.n_2;

public class TabPagerBinding4 extends TabsBinding {

    public static final n_2.i_2 sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Only the tab layout id is mapped, to slot 2. The size 3 passed to z covers slots 0
        // through 2.
        sViewsWithIds.put(ResourceIds.document_tab, 2);
    }
    // views
    @NonNull
    public final ConstraintLayout rootLayout;

    public long mDirtyFlags = -1L;
    public TabPagerBinding4(@NonNull e_2 bindingComponent, @NonNull View root) {
        this(bindingComponent, root, z(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public TabPagerBinding4(e_2 bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TabLayout) bindings[2]
            , (ViewPager2) bindings[1]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        // viewPager is inherited from TabsBinding, which receives it from slot 1 in the super call
        // above.
        this.viewPager.setTag(null);
        K(root);
        w();
    }

    @Override
    public boolean B(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean M(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 23: fragment, 67: position
        if (23 == variableId) {
            setCurrentFragment((Fragment) variable);
        }
        else if (67 == variableId) {
            // The value is cast to Integer and unboxed, so passing null for id 67 throws
            // NullPointerException.
            setCurrentPosition((Integer) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setCurrentFragment(@Nullable Fragment Fragment) {
        // The field is assigned before bit 1 is set, so a k that sees the bit also reads the new
        // fragment.
        this.mCurrentFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 1L;
        }
        d(23);
        super.F();
    }
    @Override
    public void setCurrentPosition(int Position) {
        // Bit 2 marks the position as changed, and d reports variable id 67.
        this.mCurrentPosition = Position;
        synchronized (this) {
            mDirtyFlags |= 2L;
        }
        d(67);
        super.F();
    }

    @Override
    public void k() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        Fragment fragment = mCurrentFragment;
        int position = mCurrentPosition;
        // The mask 7 covers bit 1 (fragment), bit 2 (position) and bit 4 (set by w). For example,
        // after only setCurrentPosition the flags are 2, 2 & 7 is non-zero, and attachTo runs
        // again with both the current fragment and the new position. The initial -1 also passes
        // the mask.
        if ((dirtyFlags & 7) != 0) {DocumentTabs.attachTo(this.viewPager, fragment, this.tabLayout, position);
        }
    }
    @Override
    public boolean u() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void w() {
        synchronized (this) {
            // Assigning 4 replaces any pending bits rather than adding to them, which is enough
            // because k tests all three bits together.
            mDirtyFlags = 4L;
        }
        F();
    }
}
