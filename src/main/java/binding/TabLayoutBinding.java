/*
 * View binding for the tab_layout layout. bind finds four required children (divider, TabLayout,
 * header title and ViewPager2) under a ConstraintLayout root and throws naming the first id that
 * is missing. The inflate helpers inflate the layout, optionally add it to a parent, and then bind
 * it.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import app.hospital.review.R;

public final class TabLayoutBinding implements ViewBinding {
   public final View divider;
   public final TabLayout tabLayout;
   public final ViewPager2 viewPager;
   public final ConstraintLayout root;
   /**
    * Bound to the view with id R.id.headerTitle.
    */
   public final TextView titleText;

   public TabLayoutBinding(ConstraintLayout rootView, View divider, TabLayout tabLayout, TextView titleText, ViewPager2 viewPager) {
      this.root = rootView;
      this.divider = divider;
      this.tabLayout = tabLayout;
      this.titleText = titleText;
      this.viewPager = viewPager;
   }

   public static TabLayoutBinding bind(View rootView) {
      // id tracks the lookup in progress, so the exception names the first missing child; for
      // example, with the divider and tabs present but no header title, it names R.id.headerTitle.
      int id = R.id.tabDivider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
         id = R.id.tabLayout;
         TabLayout tabLayout = (TabLayout) ViewBindings.findChildViewById(rootView, id);
         if (tabLayout != null) {
            id = R.id.headerTitle;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
               id = R.id.viewPager;
               ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(rootView, id);
               if (viewPager != null) {
                  // The constructor takes titleText before viewPager, which differs from the field
                  // declaration order.
                  return new TabLayoutBinding((ConstraintLayout) rootView, divider, tabLayout, titleText, viewPager);
               }
            }
         }
      }
      // getResourceName turns the numeric id into its readable name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static TabLayoutBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static TabLayoutBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false returns the layout's own root; a non-null parent still
      // supplies layout params.
      View root = inflater.inflate(R.layout.tab_layout, parent, false);
      if (attachToParent) {
         // parent must be non-null when attachToParent is true.
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
