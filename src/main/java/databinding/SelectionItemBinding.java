/*
 * Binds one switch row: a LinearLayout with a title text and a SwitchCompat. Both inflate
 * overloads pass the root to bind, which finds the two children in order and throws
 * NullPointerException naming the first absent id. A row bound this way therefore has both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.selection_item (a hospital's push switch row).
 */
public final class SelectionItemBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView tvTitle;
   public final SwitchCompat checkBox;

   public SelectionItemBinding(LinearLayout rootView, TextView tvTitle, SwitchCompat checkBox) {
      this.root = rootView;
      this.tvTitle = tvTitle;
      this.checkBox = checkBox;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static SelectionItemBinding bind(View rootView) {
      // The id is kept in a variable so the failure message can name the id that was just missing.
      int id;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.checkBox;
      // Found by id like the title. The result is assigned as a SwitchCompat, so another view
      // class under this id fails with ClassCastException instead.
      SwitchCompat checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The root is cast last, after both children are found, so a root that is not a LinearLayout
      // fails only then.
      return new SelectionItemBinding((LinearLayout) rootView, tvTitle, checkBox);
   }

   public static SelectionItemBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static SelectionItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with false so bind receives the row root. A true flag needs a non-null parent for
      // addView.
      View root = inflater.inflate(R.layout.selection_item, parent, false);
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
