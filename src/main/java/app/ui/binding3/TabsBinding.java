/*
 * Abstract data-binding base for R.layout.tabs that holds a TabLayout and a ViewPager2 and
 * declares setters for the current fragment and position, which a concrete subclass implements.
 * The static inflate methods build the binding without a parent view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import databinding.ViewDataBinding;

import app.feature.assets.R;

public abstract class TabsBinding extends w2.n_2 {

    // fields
    public androidx.fragment.app.Fragment mCurrentFragment;
    public int mCurrentPosition;
    public final com.google.android.material.tabs.TabLayout tabLayout;
    public final androidx.viewpager2.widget.ViewPager2 viewPager;

    public TabsBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.tabs.TabLayout tabLayout
        , androidx.viewpager2.widget.ViewPager2 viewPager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tabLayout = tabLayout;
        this.viewPager = viewPager;
    }

    public abstract void setCurrentFragment(androidx.fragment.app.Fragment CurrentFragment);

    public abstract void setCurrentPosition(int CurrentPosition);

    public static TabsBinding inflate(LayoutInflater inflater) {
        DataBindingUtil.getDefaultComponent();
        // Forwards with a null binding component.
        return inflate(inflater, null);
    }

    public static TabsBinding inflate(LayoutInflater inflater, Object component) {
        // The parent is null and attachToRoot is false, so the caller must add getRoot() to a view
        // hierarchy. The cast relies on inflateInternal returning the binding generated for
        // R.layout.tabs.
        return (TabsBinding) ViewDataBinding.inflateInternal(inflater, R.layout.tabs, null, false, component);
    }
}
