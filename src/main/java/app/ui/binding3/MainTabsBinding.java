/*
 * Holds the tab layout and ViewPager2 of the main tabs layout, plus three bound values: position,
 * fragment and title. Subclasses implement the setters for these values. inflate creates the
 * layout without a parent view, leaving attachment to the caller.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import app.di.LayoutIds;

import com.google.android.material.tabs.TabLayout;

public abstract class MainTabsBinding extends w2.n_2 {
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ViewPager2 pager;

  /**
   * A boxed Integer, so the position can be null when unset.
   */
  public Integer mPosition;

  public Fragment mFragment;

  public String mTitle;

  public MainTabsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout, ViewPager2 pager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.pager = pager;
  }

  public abstract void setPosition(@Nullable Integer position);

  public abstract void setFragment(@Nullable Fragment fragment);

  public abstract void setTitle(@Nullable String title);

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static MainTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates LayoutIds.mainTabs with a null parent and attachToRoot false, and returns the
    // binding created for that layout.
    return ViewDataBinding.<MainTabsBinding>inflateInternal(inflater, LayoutIds.mainTabs, null, false, component);
  }
}
