/*
 * Binds a tab screen layout: a ViewPager2, a TabLayout, a separator view and a fragment container
 * under a ConstraintLayout root. No variable feeds any view, so the binding only tracks dirty bits
 * and clears them.
 */
package app.ui.binding3;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valdevio.dallalia.presentation.app.main.viewmodel.MainViewModel;
import app.di.ResourceIds;

import com.google.android.material.tabs.TabLayout;

public class TabPagerBinding3 extends FragmentTabsBinding {

    public static final ViewDataBinding.IncludedLayouts includes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(ResourceIds.content, 1);
        sViewsWithIds.put(ResourceIds.tab_layout, 2);
        sViewsWithIds.put(ResourceIds.tabSeparator, 3);
        sViewsWithIds.put(ResourceIds.bottom_navigation_content, 4);
    }

    public long dirtyFlags = -1;
    public final ConstraintLayout rootLayout;

    public TabPagerBinding3(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root from its binding tag and the four ids in sViewsWithIds at slots 1
        // to 4.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, includes, sViewsWithIds));
    }

    public TabPagerBinding3(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0   , (FragmentContainerView) bindings[4]
                , (ViewPager2) bindings[1], (TabLayout) bindings[2], (View) bindings[3]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) return false;
        }
        return true;
    }
    @Override
    public void invalidateAll() {
        // 2 is the only bit used; executeBindings clears it without touching any view.
        synchronized (this)
        { this.dirtyFlags = 2; }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 46 is the only variable; it returns true even for a null value.
        if (46 == variableId) {
            setFragment((MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setFragment(MainViewModel Fragment) {
        // Stores the value only: no dirty bit, property notice or rebind request follows, and
        // executeBindings never reads it.
        this.currentFragment = Fragment;
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            // Only resets the flags, so hasPendingBindings reports false afterwards.
            this.dirtyFlags = 0;
        }
    }

}
