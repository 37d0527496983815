/*
 * Binds the identity-verification page: an image, a title text, a progress bar, the included error
 * header and a WebView, all found under a root LinearLayout. bind walks them in that order and
 * stops at the first absent one, throwing with its resource name; the header is wrapped in
 * WebErrorHeaderBinding. Both inflate overloads build the layout with attachToRoot false and
 * finish in bind.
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
 * View binding for R.layout.fragment_certification_web_view (the identity verification page).
 */
public final class FragmentCertificationWebViewBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView imageView;
   public final TextView titleText;
   public final ProgressBar progressBar;
   public final WebErrorHeaderBinding header;
   public final WebView webView;

   public FragmentCertificationWebViewBinding(LinearLayout rootView, ImageView imageView, TextView titleText, ProgressBar progressBar, WebErrorHeaderBinding header, WebView webView) {
      this.root = rootView;
      this.imageView = imageView;
      this.titleText = titleText;
      this.progressBar = progressBar;
      this.header = header;
      this.webView = webView;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentCertificationWebViewBinding bind(View rootView) {
      int id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView != null) {
         // Setting id before each lookup ties the thrown message to the failing view; for example,
         // with imageView present and titleText absent it names titleText.
         id = R.id.titleText;
         TextView titleText = ViewBindings.findChildViewById(rootView, id);
         if (titleText != null) {
            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
               id = R.id.header;
               View headerView = ViewBindings.findChildViewById(rootView, id);
               if (headerView != null) {
                  // Bound immediately, so the header's own binding runs before the webView lookup.
                  WebErrorHeaderBinding header = WebErrorHeaderBinding.bind(headerView);
                  id = R.id.webView;
                  WebView webView = ViewBindings.findChildViewById(rootView, id);
                  if (webView != null) {
                     // The root cast assumes the layout's top view is a LinearLayout; any other
                     // type makes this throw ClassCastException instead of the missing-view error.
                     return new FragmentCertificationWebViewBinding((LinearLayout) rootView, imageView, titleText, progressBar, header, webView);
                  }
               }
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentCertificationWebViewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * When attachToParent is true the view is added to parent with addView, so parent must not be
    * null then.
    */
   public static FragmentCertificationWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.fragment_certification_web_view, parent, false);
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
