/*
 * Binds a LinearLayout root holding one required confirm button; bind refuses to build a binding
 * without it, so btnConfirm is never null, and both inflate overloads pass through bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_recent_visited_banner (the recent visits' banner row).
 */
public final class ConfirmBinding implements ViewBinding {
   public final LinearLayout root;
   public final Button btnConfirm;

   public ConfirmBinding(LinearLayout rootView, Button btnConfirm) {
      this.root = rootView;
      this.btnConfirm = btnConfirm;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static ConfirmBinding bind(View rootView) {
      int id;
      id = R.id.btnConfirm;
      // Searches the views below rootView, not rootView itself.
      Button btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
         // Fails before constructing; the message carries the full resource name, in the form
         // package:id/btnConfirm.
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      return new ConfirmBinding((LinearLayout) rootView, btnConfirm);
   }

   public static ConfirmBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static ConfirmBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Kept unattached so bind receives this layout's root rather than the parent; addView
      // attaches it when asked.
      View root = inflater.inflate(R.layout.item_recent_visited_banner, parent, false);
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
