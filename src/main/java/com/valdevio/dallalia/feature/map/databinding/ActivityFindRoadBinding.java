/*
 * Gives typed access to the find-road screen's root LinearLayout and seven children. inflate
 * inflates the layout detached, adds it to the parent only when asked, then calls bind. bind
 * resolves each child by ID and throws NullPointerException naming the first one it cannot find,
 * so a binding returned by bind holds no null fields.
 */
package com.valdevio.dallalia.feature.map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_find_road (the find-road screen: title bar, map, current-location
 * button and the navigation / taxi / find-road buttons).
 */
public final class ActivityFindRoadBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivBack;
   public final TextView tvTitle;
   public final FragmentContainerView mapFragment;
   public final CardView cvLocation;
   public final TextView viewNavigation;
   public final TextView viewCallTaxi;
   public final TextView viewFindRoad;

   public ActivityFindRoadBinding(LinearLayout rootView, ImageView ivBack, TextView tvTitle,
         FragmentContainerView mapFragment, CardView cvLocation, TextView viewNavigation,
         TextView viewCallTaxi, TextView viewFindRoad) {
      this.root = rootView;
      this.ivBack = ivBack;
      this.tvTitle = tvTitle;
      this.mapFragment = mapFragment;
      this.cvLocation = cvLocation;
      this.viewNavigation = viewNavigation;
      this.viewCallTaxi = viewCallTaxi;
      this.viewFindRoad = viewFindRoad;
   }

   public static ActivityFindRoadBinding bind(View rootView) {
      // id tracks the lookup in progress, so after a break it names the missing view; with no map
      // fragment in the layout, id stays at R.id.map_fragment and the message names it.
      int id = R.id.iv_back;
      // Each failed lookup breaks out of this labelled block to the one shared error path below;
      // the block is otherwise left only by the return.
      missingId: {
         ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
         if (ivBack == null) break missingId;
         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) break missingId;
         id = R.id.map_fragment;
         FragmentContainerView mapFragment = ViewBindings.findChildViewById(rootView, id);
         if (mapFragment == null) break missingId;
         id = R.id.cv_location;
         CardView cvLocation = ViewBindings.findChildViewById(rootView, id);
         if (cvLocation == null) break missingId;
         id = R.id.view_navigation;
         TextView viewNavigation = ViewBindings.findChildViewById(rootView, id);
         if (viewNavigation == null) break missingId;
         id = R.id.view_call_taxi;
         TextView viewCallTaxi = ViewBindings.findChildViewById(rootView, id);
         if (viewCallTaxi == null) break missingId;
         id = R.id.view_find_road;
         TextView viewFindRoad = ViewBindings.findChildViewById(rootView, id);
         if (viewFindRoad == null) break missingId;
         // All seven views were found; the root itself is cast to LinearLayout and throws
         // ClassCastException if the layout's root is another type.
         return new ActivityFindRoadBinding((LinearLayout) rootView, ivBack, tvTitle, mapFragment,
               cvLocation, viewNavigation, viewCallTaxi, viewFindRoad);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityFindRoadBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityFindRoadBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent, if given, only supplies layout params at inflation; the root joins it below
      // when attachToParent is true, which then needs a non-null parent.
      View root = inflater.inflate(R.layout.activity_find_road, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
