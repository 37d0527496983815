/*
 * Holds direct references to the department-button layout's views. inflate builds the layout and
 * passes it to bind. bind looks up the one required child and throws a NullPointerException naming
 * its resource when that child is absent.
 */
package app.search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_category (one department button of the search's department sheet).
 */
public final class ItemCategoryBinding implements ViewBinding {
   public final FrameLayout root;
   public final TextView btnItem;

   public ItemCategoryBinding(FrameLayout rootView, TextView btnItem) {
      this.root = rootView;
      this.btnItem = btnItem;
   }

   /**
    * The layout is inflated with attachToParent false and added afterwards, so bind always
    * receives the layout's own root, not the parent. parent must be non-null when attachToParent
    * is true.
    */
   public static ItemCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_category, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * The cast assumes the layout's root is a FrameLayout; any other root type throws
    * ClassCastException.
    */
   public static ItemCategoryBinding bind(View rootView) {
      int id = R.id.btnItem;
      TextView btnItem = ViewBindings.findChildViewById(rootView, id);
      if (btnItem != null) {
         return new ItemCategoryBinding((FrameLayout) rootView, btnItem);
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
