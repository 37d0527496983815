/*
 * Inflates fragment_shopping_web_view or binds an inflated view, finding the WebView and the
 * included error layout by id. The error layout is wrapped in its own LayoutShoppingErrorBinding.
 * Both inflate overloads end in bind, which returns a full binding or throws.
 */
package com.valdevio.dallalia.feature.shopping.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.fragment_shopping_web_view (the shop web page and its offline notice).
 */
public final class FragmentShoppingWebViewBinding implements ViewBinding {
   public final FrameLayout root;
   public final WebView webview;
   public final LayoutShoppingErrorBinding layoutError;

   public FragmentShoppingWebViewBinding(FrameLayout rootView, WebView webview, LayoutShoppingErrorBinding layoutError) {
      this.root = rootView;
      this.webview = webview;
      this.layoutError = layoutError;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentShoppingWebViewBinding bind(View rootView) {
      // id tracks the lookup in progress, so when one fails the exception below names that view.
      int id = R.id.webview;
      WebView webview = ViewBindings.findChildViewById(rootView, id);
      if (webview != null) {
         id = R.id.layoutError;
         View layoutErrorView = ViewBindings.findChildViewById(rootView, id);
         if (layoutErrorView != null) {
            // The included layout is found as a plain View and then bound. A missing tvRetry
            // inside it throws from LayoutShoppingErrorBinding.bind, naming tvRetry.
            LayoutShoppingErrorBinding layoutError = LayoutShoppingErrorBinding.bind(layoutErrorView);
            // The root must be a FrameLayout, or the cast throws ClassCastException.
            return new FragmentShoppingWebViewBinding((FrameLayout) rootView, webview, layoutError);
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentShoppingWebViewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentShoppingWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the returned view is the layout's root; parent must be non-null
      // when attachToParent is true.
      View root = inflater.inflate(R.layout.fragment_shopping_web_view, parent, false);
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
