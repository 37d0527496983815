/*
 * Binds the hospital section of the register form: a LinearLayout with a title, a patient name
 * label, a publish day text and a dose count text. It is used on its own through inflate and also
 * nested, where PrescriptionRegisterBinding.bind passes it the section view. Either way bind
 * checks the four ids in order and throws NullPointerException naming the first absent one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.prescription_register_hospital (the register form's hospital section).
 */
public final class PrescriptionRegisterHospitalBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView hospitalTitleText;
   public final TextView patientNameLabel;
   public final TextView publishDayText;
   public final TextView doseCountText;

   public PrescriptionRegisterHospitalBinding(LinearLayout rootView, TextView hospitalTitleText, TextView patientNameLabel, TextView publishDayText, TextView doseCountText) {
      this.root = rootView;
      this.hospitalTitleText = hospitalTitleText;
      this.patientNameLabel = patientNameLabel;
      this.publishDayText = publishDayText;
      this.doseCountText = doseCountText;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static PrescriptionRegisterHospitalBinding bind(View rootView) {
      // The id variable carries the id last looked up, so the error message can name it through
      // getResourceName.
      int id;
      id = R.id.hospitalTitleText;
      TextView hospitalTitleText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalTitleText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.patientNameLabel;
      TextView patientNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (patientNameLabel == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.publishDayText;
      TextView publishDayText = ViewBindings.findChildViewById(rootView, id);
      if (publishDayText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.doseCountText;
      TextView doseCountText = ViewBindings.findChildViewById(rootView, id);
      if (doseCountText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The root is cast only after all four texts are found, so the nested section view must be a
      // LinearLayout or this throws ClassCastException.
      return new PrescriptionRegisterHospitalBinding((LinearLayout) rootView, hospitalTitleText, patientNameLabel, publishDayText, doseCountText);
   }

   public static PrescriptionRegisterHospitalBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PrescriptionRegisterHospitalBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated without attaching so the returned view is the section root. With attachToParent
      // true, addView needs a non-null parent.
      View root = inflater.inflate(R.layout.prescription_register_hospital, parent, false);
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
