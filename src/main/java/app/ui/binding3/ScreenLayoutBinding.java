/*
 * Exposes the views of a screen driven by MembershipSignupViewModel, including four included
 * layouts held as their own bindings. It has two variables: the view model and a two-argument
 * Kotlin function presenter. The constructor hands the root and local field count to
 * ViewDataBinding and stores each argument in a final field, and both setters are abstract.
 * Inflation goes through inflateInternal with LayoutIds.screenLayout, with no parent and without
 * attaching.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.core_design.component.DDSSingleLineInputField;
import com.google.android.material.tabs.TabLayout;

import app.di.LayoutIds;
import app.membership.signup2.MembershipSignupViewModel;

public abstract class ScreenLayoutBinding extends ViewDataBinding {
   public final AppCompatCheckBox checkBox;

   public final ConstraintLayout containerTop;

   public final ConstraintLayout containerMiddle;

   public final ConstraintLayout containerBottom;

   public final ConstraintLayout containerFooter;

   public final DDSButton primaryButton;

   public final DDSButton secondaryButton;

   public final DDSSingleLineInputField inputField;

   public final FrameLayout frameLayout;

   /**
    * Group is a ConstraintLayout helper whose visibility applies to every view it references, so
    * groupFirst and groupSecond show or hide their views as units.
    */
   public final Group groupFirst;

   public final Group groupSecond;

   public final ImageView imageFirst;

   public final ImageView imageSecond;

   public final ImageView imageThird;

   /**
    * Included layouts arrive as nested binding objects; their inner views are reached through
    * these fields, for example through tabPanel rather than through this binding.
    */
   public final LinearLayoutBinding tabPanel;

   public final LinearLayoutBinding2 chipGroup;

   public final SimpleLinearLayoutBinding statusBanner;

   public final LinearRootBinding2 noticeItem;

   public final RecyclerView recyclerView;

   public final NestedScrollView scrollView;

   /**
    * tabLayout and pager are separate fields; nothing in this class connects tabs to pages.
    */
   public final TabLayout tabLayout;

   public final TextView titleText;

   public final TextView subtitleText;

   public final TextView detailText;

   public final TextView priceText;

   public final TextView noteText;

   public final TextView captionText;

   public final TextView hintText;

   public final TextView valueText;

   public final TextView unitText;

   public final TextView footnoteText;

   public final View dividerTop;

   public final View dividerMiddle;

   public final View dividerBottom;

   public final View shadowView;

   public final View overlayView;

   public final View backgroundView;

   public final ViewPager2 pager;

   /**
    * Both variables are null until their setters run; writing these fields directly triggers no
    * rebind.
    */
   public MembershipSignupViewModel viewModel;

   public kotlin.jvm.functions.Function2 presenter;

   /**
    * _localFieldCount reserves observable slots in ViewDataBinding; every argument is stored as
    * given, without null checks.
    */
   public ScreenLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
       AppCompatCheckBox checkBox, ConstraintLayout containerTop, ConstraintLayout containerMiddle,
       ConstraintLayout containerBottom, ConstraintLayout containerFooter, DDSButton primaryButton,
       DDSButton secondaryButton, DDSSingleLineInputField inputField, FrameLayout frameLayout,
       Group groupFirst, Group groupSecond, ImageView imageFirst, ImageView imageSecond,
       ImageView imageThird, LinearLayoutBinding tabPanel, LinearLayoutBinding2 chipGroup,
       SimpleLinearLayoutBinding statusBanner, LinearRootBinding2 noticeItem,
       RecyclerView recyclerView, NestedScrollView scrollView, TabLayout tabLayout,
       TextView titleText, TextView subtitleText, TextView detailText, TextView priceText,
       TextView noteText, TextView captionText, TextView hintText, TextView valueText,
       TextView unitText, TextView footnoteText, View dividerTop, View dividerMiddle,
       View dividerBottom, View shadowView, View overlayView, View backgroundView,
       ViewPager2 pager) {
      super(_bindingComponent, _root, _localFieldCount);
      this.checkBox = checkBox;
      this.containerTop = containerTop;
      this.containerMiddle = containerMiddle;
      this.containerBottom = containerBottom;
      this.containerFooter = containerFooter;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.inputField = inputField;
      this.frameLayout = frameLayout;
      this.groupFirst = groupFirst;
      this.groupSecond = groupSecond;
      this.imageFirst = imageFirst;
      this.imageSecond = imageSecond;
      this.imageThird = imageThird;
      this.tabPanel = tabPanel;
      this.chipGroup = chipGroup;
      this.statusBanner = statusBanner;
      this.noticeItem = noticeItem;
      this.recyclerView = recyclerView;
      this.scrollView = scrollView;
      this.tabLayout = tabLayout;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.detailText = detailText;
      this.priceText = priceText;
      this.noteText = noteText;
      this.captionText = captionText;
      this.hintText = hintText;
      this.valueText = valueText;
      this.unitText = unitText;
      this.footnoteText = footnoteText;
      this.dividerTop = dividerTop;
      this.dividerMiddle = dividerMiddle;
      this.dividerBottom = dividerBottom;
      this.shadowView = shadowView;
      this.overlayView = overlayView;
      this.backgroundView = backgroundView;
      this.pager = pager;
   }

   public abstract void setPresenter(kotlin.jvm.functions.Function2 presenter);

   public abstract void setViewModel(MembershipSignupViewModel viewModel);

   @NonNull
   public static ScreenLayoutBinding inflate(@NonNull LayoutInflater inflater) {
      // Supplies DataBindingUtil's default component rather than null when the caller gives none.
      return inflate(inflater, DataBindingUtil.getDefaultComponent());
   }

   @NonNull
   public static ScreenLayoutBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable Object component) {
      // No parent and attachToRoot false: the root comes back detached and the caller adds it to a
      // container.
      return ViewDataBinding.inflateInternal(inflater, LayoutIds.screenLayout, null, false, component);
   }
}
