/*
 * Keeps the TabLayout and ViewPager2 of the penalty tab screen. The inflate helpers create the
 * concrete binding through ViewDataBinding.inflateInternal, with no parent and no attachment.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.hospital.review.R;

import penalty.TabTitleViewModel;

/**
 * Abstract base for R.layout.fragment_feature_penalty with two variables, a tab index and a TabTitleViewModel.
 * tabIndex has no abstract setter and is set only through the subclass.
 */
public abstract class TabPagerBinding extends ViewDataBinding {
   public final TabLayout tabLayout;
   public final ViewPager2 viewPager;
   /**
    * Boxed, so it stays null until set.
    */
   public Integer tabIndex;
   public TabTitleViewModel viewModel;

   public TabPagerBinding(Object bindingComponent, View root, int localFieldCount, TabLayout tabLayout, ViewPager2 viewPager) {
      super(bindingComponent, root, localFieldCount);
      this.tabLayout = tabLayout;
      this.viewPager = viewPager;
   }

   public static TabPagerBinding inflate(LayoutInflater inflater) {
      // Unlike the other inflate helpers in this package, this one passes the default component on
      // rather than discarding it.
      return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
   }

   public static TabPagerBinding inflateWithComponent(LayoutInflater inflater, Object component) {
      // The caller must attach getRoot() to a hierarchy itself.
      return (TabPagerBinding)ViewDataBinding.inflateInternal(inflater, R.layout.fragment_feature_penalty, null, false, component);
   }

   public abstract void setViewModel(TabTitleViewModel viewModel);
}
