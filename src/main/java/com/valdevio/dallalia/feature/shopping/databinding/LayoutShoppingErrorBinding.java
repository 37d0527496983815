/*
 * Wraps an already inflated offline-notice view and finds its retry TextView. There is no inflate
 * method, so an instance is built from a view such as the include that
 * FragmentShoppingWebViewBinding binds.
 */
package com.valdevio.dallalia.feature.shopping.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.layout_shopping_error (the shop page's offline notice with its retry button).
 */
public final class LayoutShoppingErrorBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView tvRetry;

   public LayoutShoppingErrorBinding(LinearLayout rootView, TextView tvRetry) {
      this.root = rootView;
      this.tvRetry = tvRetry;
   }

   public static LayoutShoppingErrorBinding bind(View rootView) {
      int id = R.id.tvRetry;
      // A missing tvRetry throws a NullPointerException naming its resource. The root must be a
      // LinearLayout, or the cast throws.
      TextView tvRetry = ViewBindings.findChildViewById(rootView, id);
      if (tvRetry != null) {
         return new LayoutShoppingErrorBinding((LinearLayout) rootView, tvRetry);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
