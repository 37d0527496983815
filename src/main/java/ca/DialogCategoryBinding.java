/*
 * Turns the dialog_category layout into a view binding. The inflate overloads create the view, and
 * bind looks up the title, close and list children by id, throwing as soon as one is absent.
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
 * View binding for R.layout.dialog_category (the badge category dialog: its title, close button and list).
 */
public final class DialogCategoryBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView tvTitle;
   public final TextView tvClose;
   public final RecyclerView recyclerView;

   public DialogCategoryBinding(LinearLayout rootView, TextView tvTitle, TextView tvClose, RecyclerView recyclerView) {
      this.root = rootView;
      this.tvTitle = tvTitle;
      this.tvClose = tvClose;
      this.recyclerView = recyclerView;
   }

   public static DialogCategoryBinding inflate(LayoutInflater inflater) {
      // With no parent, the root gets no layout params from a container and is never attached.
      return inflate(inflater, null, false);
   }

   public static DialogCategoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating unattached and adding afterwards lets the parent supply layout params while the
      // caller's flag decides attachment. Parent must be non-null when the flag is true.
      View root = inflater.inflate(R.layout.dialog_category, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   public static DialogCategoryBinding bind(View rootView) {
      TextView tvTitle = ViewBindings.findChildViewById(rootView, R.id.tvTitle);
      // The checks run in the order title, close, list, so the exception names the resource of the
      // first missing id.
      if (tvTitle == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvTitle)));
      }
      TextView tvClose = ViewBindings.findChildViewById(rootView, R.id.tvClose);
      if (tvClose == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.tvClose)));
      }
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, R.id.recyclerView);
      if (recyclerView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(R.id.recyclerView)));
      }
      // The cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new DialogCategoryBinding((LinearLayout) rootView, tvTitle, tvClose, recyclerView);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
