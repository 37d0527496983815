/*
 * Binds the item_image layout: a FrameLayout root holding an ImageView with id image. Both inflate
 * paths end in bind, which looks the image up inside the root and throws if it is absent, so a
 * built binding always holds both views.
 */
package ca;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_image (one badge image).
 */
public final class ItemImageBinding implements ViewBinding {
   public final FrameLayout root;
   public final ImageView image;

   public ItemImageBinding(FrameLayout rootView, ImageView image) {
      this.root = rootView;
      this.image = image;
   }

   public static ItemImageBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ItemImageBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflates without attaching and adds the view afterwards, so a true attachToParent needs a
      // non-null parent.
      View root = inflater.inflate(R.layout.item_image, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ItemImageBinding bind(View rootView) {
      ImageView image = ViewBindings.findChildViewById(rootView, R.id.image);
      if (image == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.image)));
      }
      // The cast expects the layout's root to be a FrameLayout, and any other root throws
      // ClassCastException.
      return new ItemImageBinding((FrameLayout) rootView, image);
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
