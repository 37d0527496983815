/*
 * Gives typed access to the pharmacy map screen: its root LinearLayout, the title bar, the map
 * container, the all-day filter, the location card, and the detail panel with its badge list and
 * text fields. inflate inflates the layout detached, adds it to the parent when asked, and calls
 * bind. bind resolves twelve children in a fixed order and throws NullPointerException naming the
 * first missing one, so every field of a binding returned by bind is non-null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_pharmacy_map (the pharmacy map: title bar, map, all-day filter,
 * current-location button and the selected pharmacy's panel).
 */
public final class ActivityPharmacyMapBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivClose;
   public final TextView tvTitle;
   public final FragmentContainerView mapContainer;
   public final LinearLayout layoutAllDay;
   public final TextView tvAllDay;
   public final CardView cvLocation;
   /**
    * The fields after this one are looked up from the root view, not from detailArea, so bind does
    * not check that they sit inside it.
    */
   public final LinearLayout detailArea;
   public final RecyclerView rvBadge;
   public final TextView tvPharmacyName;
   public final TextView tvSchedule;
   public final TextView tvDistance;
   public final TextView tvAddress;

   public ActivityPharmacyMapBinding(LinearLayout rootView, ImageView ivClose, TextView tvTitle, FragmentContainerView mapContainer, LinearLayout layoutAllDay, TextView tvAllDay, CardView cvLocation, LinearLayout detailArea, RecyclerView rvBadge, TextView tvPharmacyName, TextView tvSchedule, TextView tvDistance, TextView tvAddress) {
      this.root = rootView;
      this.ivClose = ivClose;
      this.tvTitle = tvTitle;
      this.mapContainer = mapContainer;
      this.layoutAllDay = layoutAllDay;
      this.tvAllDay = tvAllDay;
      this.cvLocation = cvLocation;
      this.detailArea = detailArea;
      this.rvBadge = rvBadge;
      this.tvPharmacyName = tvPharmacyName;
      this.tvSchedule = tvSchedule;
      this.tvDistance = tvDistance;
      this.tvAddress = tvAddress;
   }

   public static ActivityPharmacyMapBinding bind(View rootView) {
      // id holds the ID being searched when a lookup fails; if the distance text is absent, the
      // ten earlier lookups succeed, id is left at R.id.tv_distance and the message names it.
      int id = R.id.iv_close;
      // Every null result breaks to the error path after this block; only a full set of twelve
      // views reaches the return.
      missingId: {
         ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
         if (ivClose == null) break missingId;
         id = R.id.tv_title;
         TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
         if (tvTitle == null) break missingId;
         id = R.id.map_container;
         FragmentContainerView mapContainer = ViewBindings.findChildViewById(rootView, id);
         if (mapContainer == null) break missingId;
         id = R.id.layout_all_day;
         LinearLayout layoutAllDay = ViewBindings.findChildViewById(rootView, id);
         if (layoutAllDay == null) break missingId;
         id = R.id.tv_all_day;
         TextView tvAllDay = ViewBindings.findChildViewById(rootView, id);
         if (tvAllDay == null) break missingId;
         id = R.id.cv_location;
         CardView cvLocation = ViewBindings.findChildViewById(rootView, id);
         if (cvLocation == null) break missingId;
         id = R.id.detail_area;
         LinearLayout detailArea = ViewBindings.findChildViewById(rootView, id);
         if (detailArea == null) break missingId;
         id = R.id.rv_badge;
         RecyclerView rvBadge = ViewBindings.findChildViewById(rootView, id);
         if (rvBadge == null) break missingId;
         id = R.id.tv_pharmacy_name;
         TextView tvPharmacyName = ViewBindings.findChildViewById(rootView, id);
         if (tvPharmacyName == null) break missingId;
         id = R.id.tv_schedule;
         TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
         if (tvSchedule == null) break missingId;
         id = R.id.tv_distance;
         TextView tvDistance = ViewBindings.findChildViewById(rootView, id);
         if (tvDistance == null) break missingId;
         id = R.id.tv_address;
         TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
         if (tvAddress == null) break missingId;
         // The root is cast to LinearLayout, which throws ClassCastException if the layout's root
         // is another type.
         return new ActivityPharmacyMapBinding((LinearLayout) rootView, ivClose, tvTitle, mapContainer, layoutAllDay, tvAllDay, cvLocation, detailArea, rvBadge, tvPharmacyName, tvSchedule, tvDistance, tvAddress);
      }
      // getResourceName gives the failing ID's full package:type/entry name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   /**
    * No parent is given, so the root gets no layout params from one.
    */
   public static ActivityPharmacyMapBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityPharmacyMapBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params here; with attachToParent true the root is added
      // below, and a null parent then throws.
      View root = inflater.inflate(R.layout.activity_pharmacy_map, parent, false);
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
