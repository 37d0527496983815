/*
 * Gives access to the title, front-number input and text, back-number text and register checkbox
 * that a merge layout places directly into a given parent. A merge layout has no root of its own,
 * so the parent becomes the root and the lookups run over its subtree.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.item_ssn_input, a merge layout that ItemSsnInputView inflates into itself.
 */
public final class ItemSsnInputBinding implements ViewBinding {
   private final View rootView;
   public final TextView tvTitle;
   public final EditText etFrontNumber;
   public final TextView tvFrontNumber;
   public final TextView tvBackNumber;
   public final CheckBox cbRegister;

   private ItemSsnInputBinding(View rootView) {
      this.rootView = rootView;
      this.tvTitle = rootView.findViewById(R.id.tvTitle);
      this.etFrontNumber = rootView.findViewById(R.id.etFrontNumber);
      this.tvFrontNumber = rootView.findViewById(R.id.tvFrontNumber);
      this.tvBackNumber = rootView.findViewById(R.id.tvBackNumber);
      this.cbRegister = rootView.findViewById(R.id.cbRegister);
   }

   @Override
   public View getRoot() {
      return rootView;
   }

   /** Inflates the merge layout into parent, which becomes the binding's root. */
   public static ItemSsnInputBinding inflate(LayoutInflater inflater, ViewGroup parent) {
      // A merge layout can only be inflated into an existing parent, so a null parent fails here
      // with its name instead.
      if (parent == null) {
         throw new NullPointerException("parent");
      }
      // The two-argument inflate attaches the layout's children to parent.
      inflater.inflate(R.layout.item_ssn_input, parent);
      return bind(parent);
   }

   public static ItemSsnInputBinding bind(View rootView) {
      return new ItemSsnInputBinding(rootView);
   }
}
