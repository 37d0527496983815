/*
 * Creates and holds the views of the plain web page: a toolbar with a back image and a title, a
 * progress bar, the error header and the web view. inflate builds the layout and gives its root to
 * bind. bind finds those views in that order, binds the header through WebErrorHeaderBinding and
 * stores everything in final fields. Any view bind cannot find makes it throw, so a binding it
 * returns has every field set.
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
 * View binding for R.layout.fragment_normal_web_view (a plain internal web page; the toolbar hides when there is no title).
 */
public final class FragmentNormalWebViewBinding implements ViewBinding {
   public final LinearLayout root;
   public final LinearLayout toolbar;
   public final ImageView ivBack;
   public final TextView titleText;
   public final ProgressBar progress;
   public final WebErrorHeaderBinding header;
   public final WebView webview;

   public FragmentNormalWebViewBinding(LinearLayout rootView, LinearLayout toolbar, ImageView ivBack, TextView titleText, ProgressBar progress, WebErrorHeaderBinding header, WebView webview) {
      this.root = rootView;
      this.toolbar = toolbar;
      this.ivBack = ivBack;
      this.titleText = titleText;
      this.progress = progress;
      this.header = header;
      this.webview = webview;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FragmentNormalWebViewBinding bind(View rootView) {
      // Six lookups, each of which sets id first. A null result falls out of the nested ifs with
      // id naming that view, and the code after them throws with its name.
      int id = R.id.toolbar;
      LinearLayout toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar != null) {
         id = R.id.ivBack;
         ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
         if (ivBack != null) {
            id = R.id.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText != null) {
               id = R.id.progress;
               ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
               if (progress != null) {
                  id = R.id.header;
                  View headerView = ViewBindings.findChildViewById(rootView, id);
                  if (headerView != null) {
                     // Binding the header can throw on its own when the header lacks its divider
                     // or retry button, and the message then names that child.
                     WebErrorHeaderBinding header = WebErrorHeaderBinding.bind(headerView);
                     id = R.id.webview;
                     WebView webview = ViewBindings.findChildViewById(rootView, id);
                     if (webview != null) {
                        return new FragmentNormalWebViewBinding((LinearLayout) rootView, toolbar, ivBack, titleText, progress, header, webview);
                     }
                  }
               }
            }
         }
      }
      // Reached only when a lookup returned null. getResourceName yields the full resource name of
      // the id, which the message uses in place of the bare number.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentNormalWebViewBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FragmentNormalWebViewBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The root is not attached during inflation, so the result is this layout's root and not the
      // parent, while parent still supplies layout params. The root is added by hand when
      // attachToParent is true, which requires a non-null parent.
      View root = inflater.inflate(R.layout.fragment_normal_web_view, parent, false);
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
