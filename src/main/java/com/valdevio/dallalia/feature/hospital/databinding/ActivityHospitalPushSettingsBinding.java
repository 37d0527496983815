/*
 * Binds the activity_hospital_push_settings layout. It holds two groups: an empty-state group with
 * a find-hospital button, and an items group with an all-push switch and a list. inflate inflates
 * detached, adds the root to the parent on request, then calls bind. bind resolves the six child
 * views in a fixed order and throws on the first one absent, so every returned binding has all six
 * non-null. Both groups are bound together, and nothing here sets their visibility.
 */
package com.valdevio.dallalia.feature.hospital.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_hospital_push_settings (the hospital push settings).
 */
public final class ActivityHospitalPushSettingsBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivBack;
   /**
    * Here groupEmpty is a LinearLayout, while the push list binding's field of the same name is a
    * TextView. Because findChildViewById is generic, each bind casts implicitly to its own
    * layout's type, and a mismatched view at that id throws ClassCastException.
    */
   public final LinearLayout groupEmpty;
   public final Button findHospitalButton;
   public final LinearLayout groupItems;
   /**
    * Typed as SwitchCompat, so the view at allPush must be that class or a subclass for the
    * implicit cast in bind to succeed.
    */
   public final SwitchCompat allPush;
   public final RecyclerView recyclerView;

   public ActivityHospitalPushSettingsBinding(LinearLayout rootView, ImageView ivBack, LinearLayout groupEmpty, Button findHospitalButton, LinearLayout groupItems, SwitchCompat allPush, RecyclerView recyclerView) {
      this.root = rootView;
      this.ivBack = ivBack;
      this.groupEmpty = groupEmpty;
      this.findHospitalButton = findHospitalButton;
      this.groupItems = groupItems;
      this.allPush = allPush;
      this.recyclerView = recyclerView;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static ActivityHospitalPushSettingsBinding bind(View rootView) {
      // One id variable is reused across the six lookups, so each throw can turn the id just
      // searched into its resource name.
      int id;
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.groupEmpty;
      LinearLayout groupEmpty = ViewBindings.findChildViewById(rootView, id);
      if (groupEmpty == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.findHospitalButton;
      Button findHospitalButton = ViewBindings.findChildViewById(rootView, id);
      if (findHospitalButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.groupItems;
      LinearLayout groupItems = ViewBindings.findChildViewById(rootView, id);
      if (groupItems == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.allPush;
      SwitchCompat allPush = ViewBindings.findChildViewById(rootView, id);
      if (allPush == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast requires the layout's root to be a LinearLayout; a different root throws
      // ClassCastException after every child was found.
      return new ActivityHospitalPushSettingsBinding((LinearLayout) rootView, ivBack, groupEmpty, findHospitalButton, groupItems, allPush, recyclerView);
   }

   public static ActivityHospitalPushSettingsBinding inflate(LayoutInflater inflater) {
      // Passes a null parent and false, so the root comes back unattached and without parent
      // layout params, for the caller to place itself.
      return inflate(inflater, null, false);
   }

   public static ActivityHospitalPushSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates detached and adds the view only when asked; attachToParent true with a null
      // parent throws a NullPointerException at addView.
      View root = inflater.inflate(R.layout.activity_hospital_push_settings, parent, false);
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
