/*
 * Binds the community web screen's root FrameLayout and the FragmentContainerView that holds its
 * fragment. inflate builds the view tree from the layout and passes its root to bind, which is
 * also the entry point for a tree inflated elsewhere; bind throws when the container is absent.
 */
package com.valdevio.dallalia.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_community_web_container (the community web screen's fragment container).
 */
public final class ActivityCommunityWebContainerBinding implements ViewBinding {
   public final FrameLayout root;
   public final FragmentContainerView fragmentContainer;

   public ActivityCommunityWebContainerBinding(FrameLayout rootView, FragmentContainerView fragmentContainer) {
      this.root = rootView;
      this.fragmentContainer = fragmentContainer;
   }

   public static ActivityCommunityWebContainerBinding bind(View rootView) {
      int id = R.id.fragmentContainer;
      // findChildViewById searches the root's descendants, not the root itself.
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer != null) {
         return new ActivityCommunityWebContainerBinding((FrameLayout) rootView, fragmentContainer);
      }
      // getResourceName gives the full name, in the form package:id/fragmentContainer, for the
      // message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityCommunityWebContainerBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityCommunityWebContainerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so the returned view is the layout root; attachToParent true with a
      // null parent throws at addView.
      View root = inflater.inflate(R.layout.activity_community_web_container, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
