/*
 * Binds the treatment_text_item layout, a LinearLayout root with four TextViews, and fails fast
 * when the inflated tree lacks any of them. Both inflate overloads funnel into bind, which checks
 * the ids in a fixed order before building the holder, so each field of a returned binding is
 * non-null.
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
 * View binding for R.layout.treatment_text_item (a treatment room that takes no receptions now: its name, why, its notice).
 */
public final class TextItemBinding implements ViewBinding {
   public final LinearLayout root;
   public final TextView tvTitle;
   public final TextView tvSummary;
   public final TextView tvSummaryDescription;
   public final TextView tvTemporaryDescription;

   public TextItemBinding(LinearLayout rootView, TextView tvTitle, TextView tvSummary, TextView tvSummaryDescription, TextView tvTemporaryDescription) {
      this.root = rootView;
      this.tvTitle = tvTitle;
      this.tvSummary = tvSummary;
      this.tvSummaryDescription = tvSummaryDescription;
      this.tvTemporaryDescription = tvTemporaryDescription;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static TextItemBinding bind(View rootView) {
      int id;
      // Reusing one id variable keeps the message tied to the lookup that failed: if tvTitle is
      // found but tvSummary is not, the exception carries tvSummary's resource name in the
      // package:type/entry form.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvSummary;
      TextView tvSummary = ViewBindings.findChildViewById(rootView, id);
      if (tvSummary == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvSummaryDescription;
      TextView tvSummaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvSummaryDescription == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvTemporaryDescription;
      TextView tvTemporaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryDescription == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The root must itself be a LinearLayout; a different root type passes the child checks and
      // then throws ClassCastException here.
      return new TextItemBinding((LinearLayout) rootView, tvTitle, tvSummary, tvSummaryDescription, tvTemporaryDescription);
   }

   public static TextItemBinding inflate(LayoutInflater inflater) {
      // A null parent with false never reaches addView, so this overload cannot fail on the
      // parent.
      return inflate(inflater, null, false);
   }

   public static TextItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.treatment_text_item, parent, false);
      if (attachToParent) {
         // attachToParent true with a null parent throws at this call.
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
