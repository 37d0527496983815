/*
 * Binds the activity_hospital_push_list layout to typed references. Both inflate overloads inflate
 * the layout detached, attach it only on request and pass the root to bind. bind resolves the back
 * icon, the empty-state text and the list by id in that order and returns them together with the
 * root cast to LinearLayout. The one-argument overload passes a null parent, so the root's layout_
 * attributes get no parent to apply to.
 */
package com.valdevio.dallalia.feature.hospital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_hospital_push_list (the hospital push list).
 */
public final class ActivityHospitalPushListBinding implements ViewBinding {
   /**
    * The same object bind was given, only cast; getRoot hands it back unchanged.
    */
   public final LinearLayout root;
   public final ImageView ivBack;
   public final TextView groupEmpty;
   public final RecyclerView recyclerView;

   public ActivityHospitalPushListBinding(LinearLayout rootView, ImageView ivBack, TextView groupEmpty, RecyclerView recyclerView) {
      this.root = rootView;
      this.ivBack = ivBack;
      this.groupEmpty = groupEmpty;
      this.recyclerView = recyclerView;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static ActivityHospitalPushListBinding bind(View rootView) {
      // One id variable is reused for every lookup so that each throw can turn whichever id was
      // just searched into its resource name.
      int id;
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.groupEmpty;
      TextView groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException only after all three lookups have passed.
      return new ActivityHospitalPushListBinding((LinearLayout) rootView, ivBack, groupEmpty, recyclerView);
   }

   public static ActivityHospitalPushListBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityHospitalPushListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates detached and adds the view itself only when asked; attachToParent true with a
      // null parent throws a NullPointerException at addView.
      View root = inflater.inflate(R.layout.activity_hospital_push_list, parent, false);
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
