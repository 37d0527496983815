/*
 * Binds the community tab's root FrameLayout, its WebView and the included offline notice. The
 * notice is wrapped in its own LayoutCommunityNetworkErrorBinding, so its retry view is reached as
 * layoutNetworkError.tvRetry. The lookups run in a fixed order, webView first, and inflate always
 * ends in bind.
 */
package com.valdevio.dallalia.feature.community.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.fragment_community_main_tab (the community tab: its web view and offline notice).
 */
public final class FragmentCommunityMainTabBinding implements ViewBinding {
   public final FrameLayout root;
   public final WebView webView;
   public final LayoutCommunityNetworkErrorBinding layoutNetworkError;

   public FragmentCommunityMainTabBinding(FrameLayout rootView, WebView webView, LayoutCommunityNetworkErrorBinding layoutNetworkError) {
      this.root = rootView;
      this.webView = webView;
      this.layoutNetworkError = layoutNetworkError;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentCommunityMainTabBinding bind(View rootView) {
      int id = R.id.webView;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView != null) {
         // id is reassigned before each lookup so that the message below names the view that
         // failed: if webView is missing it names webView, and if only the notice is missing it
         // names layoutNetworkError.
         id = R.id.layoutNetworkError;
         View errorView = ViewBindings.findChildViewById(rootView, id);
         if (errorView != null) {
            // The included layout's root is bound here, so a notice lacking tvRetry throws from
            // LayoutCommunityNetworkErrorBinding.bind with tvRetry in its message.
            return new FragmentCommunityMainTabBinding((FrameLayout) rootView, webView, LayoutCommunityNetworkErrorBinding.bind(errorView));
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentCommunityMainTabBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentCommunityMainTabBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_community_main_tab, parent, false);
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
