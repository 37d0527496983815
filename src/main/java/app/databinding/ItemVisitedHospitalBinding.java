/*
 * Holds typed references to a visited-hospital list item's views: a title, a schedule, a
 * waiting-status text, a label and a divider. Each inflate overload reaches bind. bind checks the
 * views one by one and throws on the first missing id, so a binding is only built with every view
 * present. The root is inflated without attaching and is then added to the parent by hand when
 * asked, so the binding always wraps the item root and not the parent.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_visited_hospital (a visited hospital: its name, opening time, waiting-status link, the not-using label and the divider).
 */
public final class ItemVisitedHospitalBinding implements ViewBinding {
   /**
    * Public and final, so callers read the root directly as well as through getRoot.
    */
   public final LinearLayout root;
   public final TextView tvTitle;
   public final TextView tvSchedule;
   public final TextView layoutWaitingStatus;
   public final TextView tvNotUseDdocdoc;
   public final View divider;

   /**
    * Public, so a caller holding the views can build a binding without the id checks in bind.
    */
   public ItemVisitedHospitalBinding(LinearLayout rootView, TextView tvTitle, TextView tvSchedule, TextView layoutWaitingStatus, TextView tvNotUseDdocdoc, View divider) {
      this.root = rootView;
      this.tvTitle = tvTitle;
      this.tvSchedule = tvSchedule;
      this.layoutWaitingStatus = layoutWaitingStatus;
      this.tvNotUseDdocdoc = tvNotUseDdocdoc;
      this.divider = divider;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static ItemVisitedHospitalBinding bind(View rootView) {
      // Each lookup sets id first, so every throw below names the resource it was looking for.
      int id;
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutWaitingStatus;
      TextView layoutWaitingStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaitingStatus == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvNotUseDdocdoc;
      TextView tvNotUseDdocdoc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUseDdocdoc == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ItemVisitedHospitalBinding((LinearLayout) rootView, tvTitle, tvSchedule, layoutWaitingStatus, tvNotUseDdocdoc, divider);
   }

   public static ItemVisitedHospitalBinding inflate(LayoutInflater inflater) {
      // No parent and no attaching, so the root gets no layout parameters from a parent.
      return inflate(inflater, null, false);
   }

   public static ItemVisitedHospitalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating with attachToParent false returns the item root itself while parent still
      // supplies layout parameters; with true and a null parent, addView below throws
      // NullPointerException.
      View root = inflater.inflate(R.layout.item_visited_hospital, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      // Returns the LinearLayout that bind received as rootView.
      return root;
   }
}
