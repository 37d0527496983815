/*
 * Binds the recent visits' footer row and its single button. bind fails fast when the button is
 * missing, and both inflate overloads route through it.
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
 * View binding for R.layout.item_recent_visited_footer (the recent visits' footer row).
 */
public final class FooterBinding implements ViewBinding {
   public final LinearLayout root;
   public final Button btnShowVisitedHospitals;

   public FooterBinding(LinearLayout rootView, Button btnShowVisitedHospitals) {
      this.root = rootView;
      this.btnShowVisitedHospitals = btnShowVisitedHospitals;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static FooterBinding bind(View rootView) {
      int id;
      // id is reassigned before each lookup so the error message names the lookup that just
      // failed. getResourceName turns the integer into a readable resource name.
      id = R.id.btnShowVisitedHospitals;
      Button btnShowVisitedHospitals = ViewBindings.findChildViewById(rootView, id);
      if (btnShowVisitedHospitals == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      return new FooterBinding((LinearLayout) rootView, btnShowVisitedHospitals);
   }

   /**
    * Inflates with no parent, so the row is not attached and gets no container layout parameters.
    */
   public static FooterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static FooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflating unattached and then calling addView lets one bind call serve both cases. parent
      // must be non-null when attachToParent is true.
      View root = inflater.inflate(R.layout.item_recent_visited_footer, parent, false);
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
