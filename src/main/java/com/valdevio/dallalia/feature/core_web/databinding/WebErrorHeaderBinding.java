/*
 * Creates and holds the offline notice's views. inflate builds the layout and passes its root to
 * bind, which finds the divider and the retry button and keeps them in final fields. The web page
 * bindings call bind on their included header view, so a child missing here makes their bind fail
 * too.
 */
package com.valdevio.dallalia.feature.core_web.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.web_error_header: the offline notice the web screens show instead of the page, with its retry button.
 */
public final class WebErrorHeaderBinding implements ViewBinding {
   public final LinearLayout root;
   public final View divider;
   public final Button retryButton;

   public WebErrorHeaderBinding(LinearLayout rootView, View divider, Button retryButton) {
      this.root = rootView;
      this.divider = divider;
      this.retryButton = retryButton;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static WebErrorHeaderBinding bind(View rootView) {
      // id names the view being looked up, so when divider or retryButton is absent the throw
      // below names it.
      int id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider != null) {
         id = R.id.retryButton;
         Button retryButton = ViewBindings.findChildViewById(rootView, id);
         if (retryButton != null) {
            return new WebErrorHeaderBinding((LinearLayout) rootView, divider, retryButton);
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static WebErrorHeaderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static WebErrorHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching, so the returned view is this layout's root, which bind casts
      // to LinearLayout. addView attaches it only when asked and needs a non-null parent.
      View root = inflater.inflate(R.layout.web_error_header, parent, false);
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
