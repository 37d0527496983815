/*
 * Binds the activity_visited_hospital layout: a back icon, a SwipeRefreshLayout and the
 * visited-hospital RecyclerView, all held with the LinearLayout root. inflate inflates the layout
 * detached, optionally adds it to the parent, and funnels into bind. bind checks the three ids in
 * that order and constructs the binding only when all of them resolve.
 */
package com.valdevio.dallalia.feature.hospital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_visited_hospital (the visited hospitals screen).
 */
public final class ActivityVisitedHospitalBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivBack;
   public final SwipeRefreshLayout swipeRefreshLayout;
   public final RecyclerView rvVisitedHospital;

   public ActivityVisitedHospitalBinding(LinearLayout rootView, ImageView ivBack, SwipeRefreshLayout swipeRefreshLayout, RecyclerView rvVisitedHospital) {
      this.root = rootView;
      this.ivBack = ivBack;
      this.swipeRefreshLayout = swipeRefreshLayout;
      this.rvVisitedHospital = rvVisitedHospital;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static ActivityVisitedHospitalBinding bind(View rootView) {
      // One id variable serves all three lookups, so each throw can turn the id just searched into
      // its resource name.
      int id;
      id = R.id.ivBack;
      // ViewBindings.findChildViewById searches beneath rootView but not rootView itself, and
      // returns null when rootView is not a ViewGroup, which ends in the NullPointerException
      // below.
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.rvVisitedHospital;
      RecyclerView rvVisitedHospital = ViewBindings.findChildViewById(rootView, id);
      if (rvVisitedHospital == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast requires the layout's root to be a LinearLayout; any other root throws
      // ClassCastException after the three lookups pass.
      return new ActivityVisitedHospitalBinding((LinearLayout) rootView, ivBack, swipeRefreshLayout, rvVisitedHospital);
   }

   public static ActivityVisitedHospitalBinding inflate(LayoutInflater inflater) {
      // A null parent and false leave the root unattached and without parent layout params.
      return inflate(inflater, null, false);
   }

   public static ActivityVisitedHospitalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates detached and adds the view only on request; attachToParent true with a null
      // parent throws a NullPointerException at addView.
      View root = inflater.inflate(R.layout.activity_visited_hospital, parent, false);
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
