/*
 * Binds the prescription register form. A FrameLayout root holds the selection area, the patient,
 * hospital, publish number, duration and dose texts, four time-of-day texts, a memo and input
 * field, a footer with its confirm button and progress bar, and a nested hospital section with its
 * own binding. inflate builds the layout and calls bind, which resolves every child in a fixed
 * order and stops at the first absent id with NullPointerException, so a binding made by bind has
 * no null fields. The nested section is bound only after all of this layout's own views are found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.prescription_register (the prescription register form).
 */
public final class PrescriptionRegisterBinding implements ViewBinding {
   /**
    * The layout root as passed to bind and cast to FrameLayout there. getRoot returns this same
    * object.
    */
   public final FrameLayout root;
   public final LinearLayout selectionLayout;
   public final ImageView badgeImage;
   public final TextView patientNameText;
   public final TextView hospitalNameText;
   public final TextView publishNumberText;
   public final TextView durationText;
   public final TextView dosesPerDayText;
   public final TextView dosageButton;
   public final LinearLayout timeRowLayout;
   public final TextView morningTimeText;
   public final TextView afternoonTimeText;
   public final TextView eveningTimeText;
   public final TextView sleepTimeText;
   public final TextView memoText;
   public final EditText inputEdit;
   public final LinearLayout footerLayout;
   public final LinearLayout actionLayout;
   public final Button confirmButton;
   public final ProgressBar progressView;
   /**
    * A binding of its own rather than a view. The child view found under hospitalSection is handed
    * to PrescriptionRegisterHospitalBinding.bind, so its four texts are reached as
    * hospitalSection.hospitalTitleText and so on.
    */
   public final PrescriptionRegisterHospitalBinding hospitalSection;

   /**
    * Public, so code may build the binding from views it already has. Unlike bind, it stores its
    * arguments as given and checks none of them.
    */
   public PrescriptionRegisterBinding(FrameLayout rootView, LinearLayout selectionLayout, ImageView badgeImage, TextView patientNameText, TextView hospitalNameText, TextView publishNumberText, TextView durationText, TextView dosesPerDayText, TextView dosageButton, LinearLayout timeRowLayout, TextView morningTimeText, TextView afternoonTimeText, TextView eveningTimeText, TextView sleepTimeText, TextView memoText, EditText inputEdit, LinearLayout footerLayout, LinearLayout actionLayout, Button confirmButton, ProgressBar progressView, PrescriptionRegisterHospitalBinding hospitalSection) {
      this.root = rootView;
      this.selectionLayout = selectionLayout;
      this.badgeImage = badgeImage;
      this.patientNameText = patientNameText;
      this.hospitalNameText = hospitalNameText;
      this.publishNumberText = publishNumberText;
      this.durationText = durationText;
      this.dosesPerDayText = dosesPerDayText;
      this.dosageButton = dosageButton;
      this.timeRowLayout = timeRowLayout;
      this.morningTimeText = morningTimeText;
      this.afternoonTimeText = afternoonTimeText;
      this.eveningTimeText = eveningTimeText;
      this.sleepTimeText = sleepTimeText;
      this.memoText = memoText;
      this.inputEdit = inputEdit;
      this.footerLayout = footerLayout;
      this.actionLayout = actionLayout;
      this.confirmButton = confirmButton;
      this.progressView = progressView;
      this.hospitalSection = hospitalSection;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static PrescriptionRegisterBinding bind(View rootView) {
      // One id variable is reused for every lookup, so the shared error path can resolve the name
      // of whichever id just failed.
      int id;
      id = R.id.selectionLayout;
      // ViewBindings.findChildViewById searches the root's descendants and returns a generic
      // result that is assigned to the declared type. A view of another class under this id
      // therefore fails with ClassCastException rather than the NullPointerException below.
      LinearLayout selectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectionLayout == null) {
         // getResourceName turns the numeric id into its full resource name, e.g. a missing
         // selectionLayout gives a message ending in id/selectionLayout. It is called only on this
         // failure path.
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.badgeImage;
      ImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.patientNameText;
      TextView patientNameText = ViewBindings.findChildViewById(rootView, id);
      if (patientNameText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.hospitalNameText;
      TextView hospitalNameText = ViewBindings.findChildViewById(rootView, id);
      if (hospitalNameText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.publishNumberText;
      TextView publishNumberText = ViewBindings.findChildViewById(rootView, id);
      if (publishNumberText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.durationText;
      TextView durationText = ViewBindings.findChildViewById(rootView, id);
      if (durationText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.dosesPerDayText;
      TextView dosesPerDayText = ViewBindings.findChildViewById(rootView, id);
      if (dosesPerDayText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.dosageButton;
      // Bound as a TextView although named a button, so any TextView subclass in the layout under
      // this id fits.
      TextView dosageButton = ViewBindings.findChildViewById(rootView, id);
      if (dosageButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.timeRowLayout;
      LinearLayout timeRowLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeRowLayout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.morningTimeText;
      TextView morningTimeText = ViewBindings.findChildViewById(rootView, id);
      if (morningTimeText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.afternoonTimeText;
      TextView afternoonTimeText = ViewBindings.findChildViewById(rootView, id);
      if (afternoonTimeText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.eveningTimeText;
      TextView eveningTimeText = ViewBindings.findChildViewById(rootView, id);
      if (eveningTimeText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.sleepTimeText;
      TextView sleepTimeText = ViewBindings.findChildViewById(rootView, id);
      if (sleepTimeText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.memoText;
      TextView memoText = ViewBindings.findChildViewById(rootView, id);
      if (memoText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.inputEdit;
      EditText inputEdit = ViewBindings.findChildViewById(rootView, id);
      if (inputEdit == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.footerLayout;
      LinearLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.actionLayout;
      LinearLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.confirmButton;
      Button confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.progressView;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.hospitalSection;
      // Found as a plain View because only its presence is checked here. Its concrete type is left
      // to the nested binding's own cast.
      View hospitalSectionView = ViewBindings.findChildViewById(rootView, id);
      if (hospitalSectionView == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // A NullPointerException for a view missing inside the section comes from the nested bind
      // and names that section's id. By then all of this layout's views have already been found.
      PrescriptionRegisterHospitalBinding hospitalSection = PrescriptionRegisterHospitalBinding.bind(hospitalSectionView);
      // The root cast happens last, so a root that is not a FrameLayout fails with
      // ClassCastException only after every child lookup has passed.
      return new PrescriptionRegisterBinding((FrameLayout) rootView, selectionLayout, badgeImage, patientNameText, hospitalNameText, publishNumberText, durationText, dosesPerDayText, dosageButton, timeRowLayout, morningTimeText, afternoonTimeText, eveningTimeText, sleepTimeText, memoText, inputEdit, footerLayout, actionLayout, confirmButton, progressView, hospitalSection);
   }

   /**
    * With no parent, the root's layout_ attributes are not applied until some parent adds it.
    */
   public static PrescriptionRegisterBinding inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static PrescriptionRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Inflated with attachToParent false so the returned view is this layout's root rather than
      // the parent, which is the view bind needs to cast. The parent still supplies LayoutParams.
      View root = inflater.inflate(R.layout.prescription_register, parent, false);
      // A true flag requires a non-null parent, or addView throws NullPointerException. Attaching
      // happens before binding, so a failed bind leaves the view already added.
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public FrameLayout getRoot() {
      return root;
   }
}
