/*
 * Binds a community web page: toolbar, back image, title, a WebView and the included offline
 * notice, exposed as errorLayout. bind checks the five ids in the order toolbar, ivBack, tvTitle,
 * webView, errorLayout and stops at the first one absent. inflate always reaches bind through the
 * layout root, and that root is cast to LinearLayout.
 */
package com.valdevio.dallalia.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.fragment_community_web (a community web page: toolbar, web view, offline notice).
 */
public final class FragmentCommunityWebBinding implements ViewBinding {
   public final LinearLayout root;
   /**
    * toolbar, ivBack and tvTitle are separate lookups from the root, so each must exist somewhere
    * under it, not necessarily inside the toolbar.
    */
   public final LinearLayout toolbar;
   public final ImageView ivBack;
   public final TextView tvTitle;
   public final WebView webView;
   public final LayoutCommunityNetworkErrorBinding errorLayout;

   public FragmentCommunityWebBinding(LinearLayout rootView, LinearLayout toolbar, ImageView ivBack, TextView tvTitle, WebView webView, LayoutCommunityNetworkErrorBinding errorLayout) {
      this.root = rootView;
      this.toolbar = toolbar;
      this.ivBack = ivBack;
      this.tvTitle = tvTitle;
      this.webView = webView;
      this.errorLayout = errorLayout;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentCommunityWebBinding bind(View rootView) {
      int id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
         // Each id assignment comes before its lookup, so when ivBack is missing the message reads
         // ivBack even though toolbar was found.
         id = R.id.ivBack;
         ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
         if (ivBack != null) {
            id = R.id.tvTitle;
            TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvTitle != null) {
               id = R.id.webView;
               WebView webView = ViewBindings.findChildViewById(rootView, id);
               if (webView != null) {
                  id = R.id.errorLayout;
                  View errorView = ViewBindings.findChildViewById(rootView, id);
                  if (errorView != null) {
                     // The notice is handed to its own binding, which checks for its tvRetry and
                     // throws with that id if it is absent.
                     return new FragmentCommunityWebBinding((LinearLayout) rootView, toolbar, ivBack, tvTitle, webView, LayoutCommunityNetworkErrorBinding.bind(errorView));
                  }
               }
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentCommunityWebBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * attachToParent true needs a non-null parent, since addView is called on it.
    */
   public static FragmentCommunityWebBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_community_web, parent, false);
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
