/*
 * View binding for the fragment_host layout. bind looks up three required children (icon, fragment
 * container and title) under a ConstraintLayout root and throws as soon as one is absent. The
 * inflate helpers inflate the layout, optionally add it to a parent, and then pass it to bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.hospital.review.R;

public final class FragmentHostBinding implements ViewBinding {
   public final ImageView hostIcon;
   public final FragmentContainerView fragmentContainer;
   public final TextView hostTitle;
   public final ConstraintLayout root;

   public FragmentHostBinding(ConstraintLayout rootView, ImageView hostIcon, FragmentContainerView fragmentContainer, TextView hostTitle) {
      this.root = rootView;
      this.hostIcon = hostIcon;
      this.fragmentContainer = fragmentContainer;
      this.hostTitle = hostTitle;
   }

   public static FragmentHostBinding bind(View rootView) {
      // id always holds the last id tried, so the failure message names the first missing view.
      // For example, if hostIcon is found but fragmentContainer is not, id is still
      // R.id.fragmentContainer when the throw is reached.
      int id = R.id.hostIcon;
      ImageView hostIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (hostIcon != null) {
         id = R.id.fragmentContainer;
         FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
         if (fragmentContainer != null) {
            id = R.id.hostTitle;
            TextView hostTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (hostTitle != null) {
               // The root cast assumes the layout's top view is a ConstraintLayout; any other type
               // fails here with ClassCastException.
               return new FragmentHostBinding((ConstraintLayout) rootView, hostIcon, fragmentContainer, hostTitle);
            }
         }
      }
      // getResourceName turns the numeric id into its readable resource name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   public static FragmentHostBinding inflate(LayoutInflater inflater) {
      return inflateWithParent(inflater, null, false);
   }

   public static FragmentHostBinding inflateWithParent(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false makes inflate return the layout's own root rather than
      // the parent. A non-null parent still supplies layout params.
      View root = inflater.inflate(R.layout.fragment_host, parent, false);
      if (attachToParent) {
         // parent must be non-null whenever attachToParent is true, otherwise this call throws.
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
