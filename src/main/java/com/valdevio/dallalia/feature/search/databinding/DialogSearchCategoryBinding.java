/*
 * Inflates dialog_search_category or binds an already inflated view, finding the category
 * RecyclerView and the "more" and close TextViews by id. Both inflate overloads end in bind, which
 * either returns a binding with all three views or throws.
 */
package com.valdevio.dallalia.feature.search.databinding;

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
 * View binding for R.layout.dialog_search_category (the search's department sheet: its grid, "more" and close buttons).
 */
public final class DialogSearchCategoryBinding implements ViewBinding {
   public final LinearLayout root;
   public final RecyclerView rvCategory;
   public final TextView btnMore;
   public final TextView btnClose;

   public DialogSearchCategoryBinding(LinearLayout rootView, RecyclerView rvCategory, TextView btnMore, TextView btnClose) {
      this.root = rootView;
      this.rvCategory = rvCategory;
      this.btnMore = btnMore;
      this.btnClose = btnClose;
   }

   public static DialogSearchCategoryBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static DialogSearchCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated unattached so the returned view is the layout's root; attaching is done by hand
      // below, so parent must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.dialog_search_category, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static DialogSearchCategoryBinding bind(View rootView) {
      // id holds the lookup in progress, so when one fails the nested checks fall through with id
      // still pointing at that view. For example, if rvCategory is found and btnMore is absent, id
      // stays R.id.btnMore and btnClose is never looked up.
      int id = R.id.rvCategory;
      RecyclerView rvCategory = ViewBindings.findChildViewById(rootView, id);
      if (rvCategory != null) {
         id = R.id.btnMore;
         TextView btnMore = ViewBindings.findChildViewById(rootView, id);
         if (btnMore != null) {
            id = R.id.btnClose;
            TextView btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose != null) {
               // The root must be a LinearLayout, or the cast throws ClassCastException.
               return new DialogSearchCategoryBinding((LinearLayout) rootView, rvCategory, btnMore, btnClose);
            }
         }
      }
      String missingId = rootView.getResources().getResourceName(id);
      // getResourceName gives the "package:id/name" form, so the message ends with the missing
      // view's full resource name.
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
