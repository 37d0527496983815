/*
 * Binds the offline notice's root LinearLayout and its retry text. There is no inflate here: the
 * host bindings pass the included view to bind, which throws naming tvRetry when it is missing.
 */
package com.valdevio.dallalia.feature.community.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.layout_community_network_error (the community pages' offline notice with its retry button).
 */
public final class LayoutCommunityNetworkErrorBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView tvRetry;

   public LayoutCommunityNetworkErrorBinding(LinearLayout rootView, TextView tvRetry) {
      this.root = rootView;
      this.tvRetry = tvRetry;
   }

   public static LayoutCommunityNetworkErrorBinding bind(View rootView) {
      int id = R.id.tvRetry;
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry != null) {
         // The cast needs the notice's root to be a LinearLayout; any other root makes bind throw
         // ClassCastException.
         return new LayoutCommunityNetworkErrorBinding((LinearLayout) rootView, tvRetry);
      }
      // Reached only when tvRetry is missing.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
