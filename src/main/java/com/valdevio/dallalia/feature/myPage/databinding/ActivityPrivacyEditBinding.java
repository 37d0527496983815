/*
 * Inflates or wraps the privacy edit layout, whose root is a FrameLayout with no child views
 * looked up, and returns that root through getRoot.
 */
package com.valdevio.dallalia.feature.myPage.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_privacy_edit (the privacy edit screen's root, which its Compose content replaces).
 */
public final class ActivityPrivacyEditBinding implements ViewBinding {
   public final FrameLayout root;

   public ActivityPrivacyEditBinding(FrameLayout rootView) {
      this.root = rootView;
   }

   public static ActivityPrivacyEditBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityPrivacyEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false returns the layout's own root rather than the parent;
      // the line below attaches it only on request.
      View root = inflater.inflate(R.layout.activity_privacy_edit, parent, false);
      if (attachToParent) {
         // parent must be non-null when attachToParent is true.
         parent.addView(root);
      }
      return bind(root);
   }

   public static ActivityPrivacyEditBinding bind(View rootView) {
      // The cast throws ClassCastException if the view is not a FrameLayout.
      return new ActivityPrivacyEditBinding((FrameLayout) rootView);
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
