/*
 * Creates and holds the membership question page's views. inflate builds the layout and gives its
 * root to bind, which looks up the button, title text, progress bar, error header and web view one
 * after another and keeps them in final fields. The header is bound through WebErrorHeaderBinding,
 * so its retry button is header.retryButton. bind throws at the first view it misses, so a binding
 * it returns carries no null view.
 */
package com.valdevio.dallalia.feature.core_web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.fragment_membership_web_view (the membership question page).
 */
public final class FragmentMembershipWebViewBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView button;
   public final TextView titleText;
   public final ProgressBar progressBar;
   public final WebErrorHeaderBinding header;
   public final WebView webView;

   public FragmentMembershipWebViewBinding(LinearLayout rootView, ImageView button, TextView titleText, ProgressBar progressBar, WebErrorHeaderBinding header, WebView webView) {
      this.root = rootView;
      this.button = button;
      this.titleText = titleText;
      this.progressBar = progressBar;
      this.header = header;
      this.webView = webView;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentMembershipWebViewBinding bind(View rootView) {
      // Each step sets id before its lookup. After a failed lookup, id still names the view that
      // was not found, and the throw below reports it.
      int id = R.id.button;
      ImageView button = ViewBindings.findChildViewById(rootView, id);
      if (button != null) {
         id = R.id.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
               id = R.id.header;
               View headerView = ViewBindings.findChildViewById(rootView, id);
               if (headerView != null) {
                  // The header's own bind may throw first, and its message then names the divider
                  // or the retry button rather than a view of this page.
                  WebErrorHeaderBinding header = WebErrorHeaderBinding.bind(headerView);
                  id = R.id.webView;
                  WebView webView = ViewBindings.findChildViewById(rootView, id);
                  if (webView != null) {
                     return new FragmentMembershipWebViewBinding((LinearLayout) rootView, button, titleText, progressBar, header, webView);
                  }
               }
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentMembershipWebViewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentMembershipWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent is not passed to the inflater, so inflate returns the page's root rather
      // than the parent. parent only lends layout params, and addView below attaches the root when
      // asked, which needs parent to be non-null.
      View root = inflater.inflate(R.layout.fragment_membership_web_view, parent, false);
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
