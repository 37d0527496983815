/*
 * Gives typed access to the views of a recently visited hospital row: name and schedule texts, a
 * waiting-status area, a notice text, five buttons and a divider. The row comes either from
 * inflate, which creates it from its layout and passes the root to bind, or straight from bind on
 * an existing row. Unlike plain findViewById lookups, bind checks each view and stops with an
 * exception at the first one that is absent. A built binding therefore never holds a null field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_recent_visited_hospital (a recently visited hospital row).
 */
public final class HeaderBinding implements ViewBinding {
   /**
    * The same object as the view passed to bind, typed as LinearLayout; getRoot returns it.
    */
   public final LinearLayout root;
   public final TextView organizationTv;
   public final TextView tvSchedule;
   public final LinearLayout layoutWaitingStatus;
   public final TextView tvNotUseDdocdoc;
   public final Button btnLeftSolriVia;
   public final Button btnLeft;
   public final Button btnRight;
   public final Button btnLargeSolriVia;
   public final Button btnLarge;
   public final View divider;

   public HeaderBinding(LinearLayout rootView, TextView organizationTv, TextView tvSchedule, LinearLayout layoutWaitingStatus, TextView tvNotUseDdocdoc, Button btnLeftSolriVia, Button btnLeft, Button btnRight, Button btnLargeSolriVia, Button btnLarge, View divider) {
      this.root = rootView;
      this.organizationTv = organizationTv;
      this.tvSchedule = tvSchedule;
      this.layoutWaitingStatus = layoutWaitingStatus;
      this.tvNotUseDdocdoc = tvNotUseDdocdoc;
      this.btnLeftSolriVia = btnLeftSolriVia;
      this.btnLeft = btnLeft;
      this.btnRight = btnRight;
      this.btnLargeSolriVia = btnLargeSolriVia;
      this.btnLarge = btnLarge;
      this.divider = divider;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static HeaderBinding bind(View rootView) {
      // One variable carries the id being looked up, so each failure message can name that id
      // through getResourceName.
      int id;
      id = R.id.organizationTv;
      // findChildViewById returns null when no view under the root has this id. The check below
      // turns that into a NullPointerException whose message ends with the resource name of the
      // missing id.
      TextView organizationTv = ViewBindings.findChildViewById(rootView, id);
      if (organizationTv == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvSchedule;
      TextView tvSchedule = ViewBindings.findChildViewById(rootView, id);
      if (tvSchedule == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutWaitingStatus;
      LinearLayout layoutWaitingStatus = ViewBindings.findChildViewById(rootView, id);
      if (layoutWaitingStatus == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvNotUseDdocdoc;
      TextView tvNotUseDdocdoc = ViewBindings.findChildViewById(rootView, id);
      if (tvNotUseDdocdoc == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLeftSolriVia;
      Button btnLeftSolriVia = ViewBindings.findChildViewById(rootView, id);
      if (btnLeftSolriVia == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLeft;
      Button btnLeft = ViewBindings.findChildViewById(rootView, id);
      if (btnLeft == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnRight;
      Button btnRight = ViewBindings.findChildViewById(rootView, id);
      if (btnRight == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLargeSolriVia;
      Button btnLargeSolriVia = ViewBindings.findChildViewById(rootView, id);
      if (btnLargeSolriVia == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.btnLarge;
      Button btnLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnLarge == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // Reached only when all ten lookups succeeded. The cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new HeaderBinding((LinearLayout) rootView, organizationTv, tvSchedule, layoutWaitingStatus, tvNotUseDdocdoc, btnLeftSolriVia, btnLeft, btnRight, btnLargeSolriVia, btnLarge, divider);
   }

   /**
    * Passes a null parent, so the row gets no layout parameters from a container and is not
    * attached.
    */
   public static HeaderBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   /**
    * The lookups run after any addView, so a missing view throws only after the row has already
    * been added to parent. attachToParent true with a null parent throws at addView.
    */
   public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.item_recent_visited_hospital, parent, false);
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
