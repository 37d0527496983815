/*
 * Turns the item_badge_category layout into a view binding for one category row. inflate creates
 * the view, and bind resolves the title, the nested badge RecyclerView and the divider by id,
 * throwing when any of them is absent.
 */
package ca;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_badge_category (one category of the badge list: its title, its badges and the divider below it).
 */
public final class ItemCategoryBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView title;
   public final RecyclerView recyclerView;
   public final View divider;

   public ItemCategoryBinding(LinearLayout rootView, TextView title, RecyclerView recyclerView, View divider) {
      this.root = rootView;
      this.title = title;
      this.recyclerView = recyclerView;
      this.divider = divider;
   }

   public static ItemCategoryBinding inflate(LayoutInflater inflater) {
      // Without a parent, the row is inflated with no container layout params and stays detached.
      return inflate(inflater, null, false);
   }

   public static ItemCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent only supplies layout params here. It is attached only when the caller asks, and
      // must then be non-null.
      View root = inflater.inflate(R.layout.item_badge_category, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static ItemCategoryBinding bind(View rootView) {
      TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
      // The checks run title, list, divider, so the exception names the first missing id's
      // resource.
      if (title == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.title)));
      }
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
      }
      View divider = ViewBindings.findChildViewById(rootView, R.id.divider);
      if (divider == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.divider)));
      }
      // The divider is kept as a plain View, so any view type with that id passes. The root must
      // be a LinearLayout or the cast throws.
      return new ItemCategoryBinding((LinearLayout) rootView, title, recyclerView, divider);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
