/*
 * Binds one row of item_ssn_list: the LinearLayout root, its ItemSsnInputView and the invalid
 * text. bind only casts the root. The constructor looks up both children with findViewById,
 * leaving a field null if its id is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;
import com.valdevio.dallalia.feature.user.family.ui.ItemSsnInputView;

/**
 * View binding for R.layout.item_ssn_list, one row of the serial-number list (SsnListAdapter).
 */
public final class ReceptionState implements ViewBinding {
   public final LinearLayout root;
   public final ItemSsnInputView ssnView;
   public final TextView invalidText;

   private ReceptionState(LinearLayout root) {
      this.root = root;
      this.ssnView = root.findViewById(R.id.ssnView);
      this.invalidText = root.findViewById(R.id.invalidText);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }

   public static ReceptionState inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // attachToParent goes straight to the inflater here, instead of being applied with addView
      // afterwards as in the other bindings.
      return bind(inflater.inflate(R.layout.item_ssn_list, parent, attachToParent));
   }

   public static ReceptionState bind(View rootView) {
      return new ReceptionState((LinearLayout) rootView);
   }
}
