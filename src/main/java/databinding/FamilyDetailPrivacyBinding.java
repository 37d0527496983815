/*
 * View binding for a family member detail screen: seven text views for the member's details, two
 * ConstraintLayout Groups and a blur button. inflate adds the root to the parent by hand when
 * asked and hands it to bind. bind passes the root to the private constructor, where every view is
 * found by id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.family_detail_privacy (FamilyDetailPrivacyFragment): the member's details and the blur cover.
 */
public final class FamilyDetailPrivacyBinding implements ViewBinding {
   /**
    * Typed as View, so any root layout type is accepted and no cast can fail.
    */
   private final View root;
   public final TextView textSubtitle;
   public final TextView textName;
   public final TextView textBirthdate;
   public final TextView textSecurityNumber;
   public final TextView textPhone;
   public final TextView textEmail;
   public final TextView textAddress;
   /**
    * A constraint Group sets the visibility of all its referenced views together, so hiding
    * groupPhone hides the phone row as a unit.
    */
   public final Group groupPhone;
   public final Button buttonBlurInfo;
   /**
    * Like groupPhone, this Group shows or hides every view it references at once.
    */
   public final Group groupBlur;

   private FamilyDetailPrivacyBinding(View root) {
      this.root = root;
      this.textSubtitle = root.findViewById(R.id.textSubtitle);
      this.textName = root.findViewById(R.id.textName);
      this.textBirthdate = root.findViewById(R.id.textBirthdate);
      this.textSecurityNumber = root.findViewById(R.id.textSecurityNumber);
      this.textPhone = root.findViewById(R.id.textPhone);
      this.textEmail = root.findViewById(R.id.textEmail);
      this.textAddress = root.findViewById(R.id.textAddress);
      this.groupPhone = root.findViewById(R.id.groupPhone);
      this.buttonBlurInfo = root.findViewById(R.id.buttonBlurInfo);
      this.groupBlur = root.findViewById(R.id.groupBlur);
   }

   @Override
   public View getRoot() {
      return root;
   }

   public static FamilyDetailPrivacyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // The parent supplies LayoutParams, but attachment waits for the addView below, so the
      // inflater returns the layout root.
      View root = inflater.inflate(R.layout.family_detail_privacy, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   /**
    * No checks here: an id missing from the layout leaves its field null.
    */
   public static FamilyDetailPrivacyBinding bind(View rootView) {
      return new FamilyDetailPrivacyBinding(rootView);
   }
}
