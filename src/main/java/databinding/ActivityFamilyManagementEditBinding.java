/*
 * Gives the family member edit screen its views as final fields, each looked up once. inflate
 * builds the layout with no parent and passes the root to bind, which casts it to LinearLayout and
 * lets the private constructor find each child by id. No lookup is checked, so an id missing from
 * the layout leaves its field null until its first use fails.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;
import com.valdevio.dallalia.feature.user.family.ui.ItemSsnInputView;

/**
 * View binding for R.layout.activity_family_management_edit (the family member edit screen).
 */
public final class ActivityFamilyManagementEditBinding implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivBack;
   public final ImageView ivProfileImg;
   public final TextView tvName;
   public final TextView tvBirthDate;
   public final ItemSsnInputView ssnInputView;
   public final TextView tvSsnAlert;
   public final LinearLayout groupChildNotification;
   public final LinearLayout groupGenderNational;
   public final RadioGroup rgGender;
   public final RadioButton rbMale;
   public final RadioButton rbFemale;
   public final TextView tvSelectNationality;
   public final TextView tvAddressInput;
   public final LinearLayout groupPolicy;
   public final SwitchCompat switchNotification;
   public final ImageView ivArrow;
   public final LinearLayout groupTvPolicy;
   public final TextView tvPolicy1;
   public final TextView tvPolicy2;
   public final TextView buttonDelete;
   public final Button buttonSubmit;

   /**
    * Private, so every instance comes through bind with a root already cast to LinearLayout.
    */
   private ActivityFamilyManagementEditBinding(LinearLayout root) {
      this.root = root;
      // Each findViewById searches the root's whole view tree and returns null when the id is
      // absent.
      ivBack = root.findViewById(R.id.ivBack);
      ivProfileImg = root.findViewById(R.id.ivProfileImg);
      tvName = root.findViewById(R.id.tvName);
      tvBirthDate = root.findViewById(R.id.tvBirthDate);
      ssnInputView = root.findViewById(R.id.ssnInputView);
      tvSsnAlert = root.findViewById(R.id.tvSsnAlert);
      groupChildNotification = root.findViewById(R.id.groupChildNotification);
      groupGenderNational = root.findViewById(R.id.groupGenderNational);
      rgGender = root.findViewById(R.id.rgGender);
      rbMale = root.findViewById(R.id.rbMale);
      rbFemale = root.findViewById(R.id.rbFemale);
      tvSelectNationality = root.findViewById(R.id.tvSelectNationality);
      tvAddressInput = root.findViewById(R.id.tvAddressInput);
      groupPolicy = root.findViewById(R.id.groupPolicy);
      switchNotification = root.findViewById(R.id.switchNotification);
      ivArrow = root.findViewById(R.id.ivArrow);
      groupTvPolicy = root.findViewById(R.id.groupTvPolicy);
      tvPolicy1 = root.findViewById(R.id.tvPolicy1);
      tvPolicy2 = root.findViewById(R.id.tvPolicy2);
      buttonDelete = root.findViewById(R.id.buttonDelete);
      buttonSubmit = root.findViewById(R.id.buttonSubmit);
   }

   public static ActivityFamilyManagementEditBinding inflate(LayoutInflater inflater) {
      // With no parent, the root's layout_ attributes get no LayoutParams here; they apply once
      // the caller attaches the root, for example through setContentView.
      return bind(inflater.inflate(R.layout.activity_family_management_edit, null, false));
   }

   public static ActivityFamilyManagementEditBinding bind(View rootView) {
      // A root that is not a LinearLayout throws ClassCastException; a null root passes the cast
      // and fails on the first lookup.
      return new ActivityFamilyManagementEditBinding((LinearLayout) rootView);
   }

   @Override
   public LinearLayout getRoot() {
      // Returns the same root that was given to bind, on every call.
      return root;
   }
}
