/*
 * View binding, built without data binding, for a ConstraintLayout that holds two images and two
 * texts. bind looks up the four children by id and throws as soon as one is absent; inflate
 * creates the layout and delegates to bind.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class ImageTextPairBinding implements ViewBinding {
   public final ConstraintLayout root;
   public final ImageView firstImage;
   public final ImageView secondImage;
   public final TextView firstText;
   public final TextView secondText;

   public ImageTextPairBinding(ConstraintLayout root, ImageView firstImage, ImageView secondImage, TextView firstText, TextView secondText) {
      this.root = root;
      this.firstImage = firstImage;
      this.secondImage = secondImage;
      this.firstText = firstText;
      this.secondText = secondText;
   }

   public static ImageTextPairBinding bind(View rootView) {
      // id always holds the id of the latest lookup. When a lookup fails, the exception names that
      // first missing view and the remaining lookups are skipped.
      int id = ResourceIds.pairFirstImage;
      ImageView firstImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
      if(firstImage != null) {
         id = ResourceIds.pairSecondImage;
         ImageView secondImage = (ImageView)ViewBindings.findChildViewById(rootView, id);
         if(secondImage != null) {
            id = ResourceIds.pairFirstText;
            TextView firstText = (TextView)ViewBindings.findChildViewById(rootView, id);
            if(firstText != null) {
               id = ResourceIds.pairSecondText;
               TextView secondText = (TextView)ViewBindings.findChildViewById(rootView, id);
               if(secondText != null) {
                  // The root view itself must be a ConstraintLayout, or this cast throws
                  // ClassCastException.
                  return new ImageTextPairBinding((ConstraintLayout)rootView, firstImage, secondImage, firstText, secondText);
               }
            }
         }
      }

      String resourceName = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
   }

   public static ImageTextPairBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing parent with attach false gives the view the parent's layout params without adding
      // it. The view is added only on request, so parent must be non-null when attachToParent is
      // true.
      View view = inflater.inflate(LayoutIds.imageTextPair, parent, false);
      if(attachToParent) {
         parent.addView(view);
      }

      return bind(view);
   }

   @Override
   public ConstraintLayout getRoot() {
      return this.root;
   }
}
