/*
 * Binds the payment-method page: a back image, a progress bar, the included error header and the
 * WebView. bind looks them up in that order under the root LinearLayout and throws at the first
 * absent id; inflate always goes through bind on the layout root.
 */
package com.valdevio.dallalia.feature.core_web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.activity_membership_payment_method (the payment-method page).
 */
public final class ActivityMembershipPaymentMethodBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivBack;
   public final ProgressBar progressBar;
   /**
    * Held as the included header's own binding rather than a plain View, so its views are reached
    * through it.
    */
   public final WebErrorHeaderBinding header;
   public final WebView webview;

   public ActivityMembershipPaymentMethodBinding(LinearLayout rootView, ImageView ivBack, ProgressBar progressBar, WebErrorHeaderBinding header, WebView webview) {
      this.root = rootView;
      this.ivBack = ivBack;
      this.progressBar = progressBar;
      this.header = header;
      this.webview = webview;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static ActivityMembershipPaymentMethodBinding bind(View rootView) {
      int id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack != null) {
         id = R.id.progressBar;
         ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
         if (progressBar != null) {
            id = R.id.header;
            View headerView = ViewBindings.findChildViewById(rootView, id);
            if (headerView != null) {
               // The header is bound as soon as it is found, before the webview lookup, so
               // anything WebErrorHeaderBinding.bind raises comes ahead of a missing webview.
               WebErrorHeaderBinding header = WebErrorHeaderBinding.bind(headerView);
               // The id here is lowercase webview, unlike webView in the other web layouts, and
               // the field keeps that spelling.
               id = R.id.webview;
               WebView webview = ViewBindings.findChildViewById(rootView, id);
               if (webview != null) {
                  return new ActivityMembershipPaymentMethodBinding((LinearLayout) rootView, ivBack, progressBar, header, webview);
               }
            }
         }
      }
      // id holds the last id tried, so the message names the first missing view: with ivBack and
      // progressBar present and no header, it names header.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static ActivityMembershipPaymentMethodBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ActivityMembershipPaymentMethodBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.activity_membership_payment_method, parent, false);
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
