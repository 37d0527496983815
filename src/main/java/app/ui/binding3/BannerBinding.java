/*
 * Binds a banner layout made of a pager and a title and inflates it into a parent that the caller
 * chooses. Both overloads take a parent and an attach flag and pass them through unchanged; the
 * shorter overload only adds a null binding component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.component.banner.BannerViewPager;

import app.di.LayoutIds;
import databinding.ViewDataBinding;

public abstract class BannerBinding extends ViewDataBinding {

  public final BannerViewPager bannerPager;

  public final TextView titleView;

  public BannerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerViewPager bannerPager, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerPager = bannerPager;
    this.titleView = titleView;
  }

  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * root and attachToRoot are forwarded exactly as given together with LayoutIds.banner, so the
   * caller alone decides where the view goes.
   */
  public static BannerBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object _bindingComponent) {
    return v(inflater,
        LayoutIds.banner, root, attachToRoot, _bindingComponent);
  }
}
