/*
 * Holds the container, the previous and next RoundedButtons and a NonSwipeableViewPager of a
 * paging layout, with no bound variables. The factories pass LayoutIds.tabPager, the caller's
 * parent and the attach flag to w2.n_2.v and cast the result. The three-argument overload forwards
 * a null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.di.LayoutIds;

import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.component.viewpager.NonSwipeableViewPager;

public abstract class TabPagerBinding extends databinding.ViewDataBinding {

  public final LinearLayout container;
  public final RoundedButton nextButton;
  public final RoundedButton prevButton;
  public final NonSwipeableViewPager viewPager;

  /**
   * Buttons arrive as prev then next, the reverse of their field declaration order. Callers must
   * pass them by position.
   */
  public TabPagerBinding(Object bindingComponent, View root, int localFieldCount,
      LinearLayout container, RoundedButton prevButton, RoundedButton nextButton,
      NonSwipeableViewPager viewPager) {
    super(bindingComponent, root, localFieldCount);
    this.container = container;
    this.prevButton = prevButton;
    this.nextButton = nextButton;
    this.viewPager = viewPager;
  }

  public static TabPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static TabPagerBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (TabPagerBinding) w2.n_2.v(inflater, LayoutIds.tabPager, root, attachToRoot,
        component);
  }
}
