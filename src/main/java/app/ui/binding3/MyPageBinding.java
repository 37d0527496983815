/*
 * Abstract data binding base for the my page screen. It holds the scrolling page's views, from the
 * collapsing toolbar and banner to profile texts, menu item views and footer texts, along with one
 * HomeViewModel variable. The constructor stores each view in parameter order, and setViewModel is
 * left to the concrete subclass, which decides how the model reaches the views. No inflate method
 * is declared here, so instances come from a subclass created over an inflated tree.
 */
package app.ui.binding3;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;

import app.home.HomeViewModel;
import com.valdevio.dallalia.component.CustomCollapsingToolbar;
import com.valdevio.dallalia.component.banner.BannerView;
import com.valdevio.dallalia.ui.view.mypage.MyPageMainItemView;

public abstract class MyPageBinding extends ViewDataBinding {
  public final BannerView bannerView;

  public final CardView cardView;

  public final MyPageMainItemView firstItemView;

  public final MyPageMainItemView secondItemView;

  /**
   * Typed as plain View, so only View methods such as visibility are available without a cast.
   */
  public final View divider;

  public final MyPageMainItemView thirdItemView;

  /**
   * A ConstraintLayout Flow helper arranges the views it references in a chain or wrapped grid and
   * draws nothing itself.
   */
  public final Flow itemFlow;

  /**
   * Guidelines are invisible positioning aids; other views are constrained to them.
   */
  public final Guideline firstGuideline;

  public final Guideline secondGuideline;

  public final NestedScrollView scrollView;

  public final MyPageMainItemView fourthItemView;

  public final CustomCollapsingToolbar toolbar;

  public final TextView titleText;

  public final TextView nameText;

  public final TextView levelText;

  public final TextView pointText;

  public final TextView couponText;

  public final TextView categoryText;

  public final TextView menuText;

  public final TextView infoText;

  public final TextView footerText;

  public final TextView versionText;

  public final TextView helpText;

  public final TextView logoutText;

  /**
   * Like divider, these two are typed as plain View.
   */
  public final View separator;

  public final View bannerLayout;

  public final MyPageMainItemView menuConvenience;

  public final MyPageMainItemView menuGuide;

  public final MyPageMainItemView menuEvent;

  public final MyPageMainItemView menuFamily;

  public final TextView tvDocument;

  public final TextView tvPenalty;

  public final TextView tvGrowth;

  public final TextView tvCertifiedMenu;

  public final TextView tvServiceMenu;

  public final TextView tvInsurance;

  public final TextView tvMembership;

  public final TextView tvFavoriteHospital;

  /**
   * Public, so assigning it directly skips whatever the subclass's setViewModel does; setViewModel
   * is the route that keeps the views in step.
   */
  public HomeViewModel viewModel;

  /**
   * Takes 38 views after the three superclass arguments and copies each into the field of the same
   * name. Twenty of them are TextViews and eight are MyPageMainItemViews, so a subclass that
   * passes arguments out of order still compiles but wires the wrong view.
   */
  public MyPageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BannerView bannerView, CardView cardView, MyPageMainItemView firstItemView,
      MyPageMainItemView secondItemView, View divider, MyPageMainItemView thirdItemView,
      Flow itemFlow, Guideline firstGuideline, Guideline secondGuideline, NestedScrollView scrollView,
      MyPageMainItemView fourthItemView, CustomCollapsingToolbar toolbar, TextView titleText,
      TextView nameText, TextView levelText, TextView pointText, TextView couponText,
      TextView categoryText, TextView menuText, TextView infoText, TextView footerText,
      TextView versionText, TextView helpText, TextView logoutText, View separator,
      View bannerLayout, MyPageMainItemView menuConvenience, MyPageMainItemView menuGuide, MyPageMainItemView menuEvent, MyPageMainItemView menuFamily,
      TextView tvDocument, TextView tvPenalty, TextView tvGrowth, TextView tvCertifiedMenu, TextView tvServiceMenu, TextView tvInsurance, TextView tvMembership, TextView tvFavoriteHospital) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bannerView = bannerView;
    this.cardView = cardView;
    this.firstItemView = firstItemView;
    this.secondItemView = secondItemView;
    this.divider = divider;
    this.thirdItemView = thirdItemView;
    this.itemFlow = itemFlow;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.scrollView = scrollView;
    this.fourthItemView = fourthItemView;
    this.toolbar = toolbar;
    this.titleText = titleText;
    this.nameText = nameText;
    this.levelText = levelText;
    this.pointText = pointText;
    this.couponText = couponText;
    this.categoryText = categoryText;
    this.menuText = menuText;
    this.infoText = infoText;
    this.footerText = footerText;
    this.versionText = versionText;
    this.helpText = helpText;
    this.logoutText = logoutText;
    this.separator = separator;
    this.bannerLayout = bannerLayout;
    this.menuConvenience = menuConvenience;
    this.menuGuide = menuGuide;
    this.menuEvent = menuEvent;
    this.menuFamily = menuFamily;
    this.tvDocument = tvDocument;
    this.tvPenalty = tvPenalty;
    this.tvGrowth = tvGrowth;
    this.tvCertifiedMenu = tvCertifiedMenu;
    this.tvServiceMenu = tvServiceMenu;
    this.tvInsurance = tvInsurance;
    this.tvMembership = tvMembership;
    this.tvFavoriteHospital = tvFavoriteHospital;
  }

  /**
   * A null model is allowed.
   */
  public abstract void setViewModel(@Nullable HomeViewModel viewModel);
}
