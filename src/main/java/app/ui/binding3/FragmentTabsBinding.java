/*
 * Declares views for a screen with a FragmentContainerView, a ViewPager2, a TabLayout and a plain
 * View, plus a MainViewModel held in currentFragment. It offers no inflate method. A subclass is
 * built with the four views and implements setFragment.
 */
package app.ui.binding3;

import android.view.View;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valdevio.dallalia.presentation.app.main.viewmodel.MainViewModel;
import com.google.android.material.tabs.TabLayout;

public abstract class FragmentTabsBinding extends databinding.ViewDataBinding {
    public final FragmentContainerView fragmentContainer;
    public final ViewPager2 pager;
    public final TabLayout tabs;
    public final View view;
    public MainViewModel currentFragment;

    public FragmentTabsBinding(
            Object bindingComponent,
            View root,
            int localFieldCount,
            FragmentContainerView fragmentContainer,
            ViewPager2 pager,
            TabLayout tabs,
            View view) {
        super(bindingComponent, root, localFieldCount);
        this.fragmentContainer = fragmentContainer;
        this.pager = pager;
        this.tabs = tabs;
        this.view = view;
    }

    /**
     * Returns whatever currentFragment holds; it is null until something assigns it, and this
     * class never does.
     */
    public MainViewModel getCurrentFragment() {
        return this.currentFragment;
    }

    public abstract void setFragment(MainViewModel currentFragment);
}
