/*
 * Binds the waiting_list_item layout, a ConstraintLayout root with a title, a LinearLayout badge,
 * a treat-now text, a LinearLayout waiting group, a waiting count and a notice text. bind looks up
 * six views in a fixed order and throws on the first absent one, so a binding returned from either
 * inflate overload has every field non-null. The inflated root is created unattached and added to
 * the parent afterwards only on request.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.waiting_list_item (a treatment room that takes receptions: its name, its waiting badge, its notice).
 */
public final class WaitingListItemBinding implements ViewBinding {
   public final ConstraintLayout root;
   public final TextView tvTitle;
   public final LinearLayout layoutBadge;
   public final TextView tvTreatNow;
   public final LinearLayout groupWaiting;
   public final TextView tvWaitingCount;
   public final TextView tvTemporaryDescription;

   public WaitingListItemBinding(ConstraintLayout rootView, TextView tvTitle, LinearLayout layoutBadge, TextView tvTreatNow, LinearLayout groupWaiting, TextView tvWaitingCount, TextView tvTemporaryDescription) {
      this.root = rootView;
      this.tvTitle = tvTitle;
      this.layoutBadge = layoutBadge;
      this.tvTreatNow = tvTreatNow;
      this.groupWaiting = groupWaiting;
      this.tvWaitingCount = tvWaitingCount;
      this.tvTemporaryDescription = tvTemporaryDescription;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static WaitingListItemBinding bind(View rootView) {
      int id;
      // Checks run top to bottom and stop at the first gap: with tvTitle and layoutBadge present
      // but tvTreatNow absent, the NullPointerException names tvTreatNow and the later ids are
      // never looked up.
      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutBadge;
      // findChildViewById is generic, so the declared LinearLayout type acts as a cast here; a
      // view with this id of another type throws ClassCastException rather than the missing-view
      // error.
      LinearLayout layoutBadge = ViewBindings.findChildViewById(rootView, id);
      if (layoutBadge == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvTreatNow;
      TextView tvTreatNow = ViewBindings.findChildViewById(rootView, id);
      if (tvTreatNow == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.groupWaiting;
      LinearLayout groupWaiting = ViewBindings.findChildViewById(rootView, id);
      if (groupWaiting == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvWaitingCount;
      TextView tvWaitingCount = ViewBindings.findChildViewById(rootView, id);
      if (tvWaitingCount == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvTemporaryDescription;
      TextView tvTemporaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvTemporaryDescription == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The root is cast last, after all children are found, so a root that is not a
      // ConstraintLayout fails only once the six lookups succeed.
      return new WaitingListItemBinding((ConstraintLayout) rootView, tvTitle, layoutBadge, tvTreatNow, groupWaiting, tvWaitingCount, tvTemporaryDescription);
   }

   public static WaitingListItemBinding inflate(LayoutInflater inflater) {
      // Delegates with a null parent and false, giving a detached root with no parent layout
      // params.
      return inflate(inflater, null, false);
   }

   public static WaitingListItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      View root = inflater.inflate(R.layout.waiting_list_item, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public ConstraintLayout getRoot() {
      return root;
   }
}
