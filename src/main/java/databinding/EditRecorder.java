/*
 * View binding for a dialog with a close button, a receipt option (title, description, chevron)
 * and a reservation option. inflate inflates the layout, attaches it by hand when asked, and
 * passes the root to bind. bind resolves the six required child views one at a time and throws as
 * soon as one is missing, so a binding it returns never holds a null view. The root is cast to
 * LinearLayout only after all lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.select_reception_dialog (the choice between a reception today and a reservation for another day).
 */
public final class EditRecorder implements ViewBinding {
   public final LinearLayout root;
   public final ImageView ivClose;
   public final LinearLayout layoutReceipt;
   public final TextView tvReceiptTitle;
   public final TextView tvReceiptDescription;
   public final ImageView imgReceiptChevron;
   public final LinearLayout layoutReservation;

   /**
    * Takes views already resolved and does not check them; bind is the path that makes sure they
    * are non-null.
    */
   public EditRecorder(LinearLayout rootView, ImageView ivClose, LinearLayout layoutReceipt, TextView tvReceiptTitle, TextView tvReceiptDescription, ImageView imgReceiptChevron, LinearLayout layoutReservation) {
      this.root = rootView;
      this.ivClose = ivClose;
      this.layoutReceipt = layoutReceipt;
      this.tvReceiptTitle = tvReceiptTitle;
      this.tvReceiptDescription = tvReceiptDescription;
      this.imgReceiptChevron = imgReceiptChevron;
      this.layoutReservation = layoutReservation;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static EditRecorder bind(View rootView) {
      // id is reused for every lookup so each throw can report the id that just failed.
      int id;
      id = R.id.ivClose;
      // findChildViewById searches the root's children and their descendants, not the root itself.
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
         // getResourceName turns the int id into its package:type/entry name for the message.
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutReceipt;
      LinearLayout layoutReceipt = ViewBindings.findChildViewById(rootView, id);
      if (layoutReceipt == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvReceiptTitle;
      TextView tvReceiptTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptTitle == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.tvReceiptDescription;
      TextView tvReceiptDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvReceiptDescription == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.imgReceiptChevron;
      ImageView imgReceiptChevron = ViewBindings.findChildViewById(rootView, id);
      if (imgReceiptChevron == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.layoutReservation;
      LinearLayout layoutReservation = ViewBindings.findChildViewById(rootView, id);
      if (layoutReservation == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast comes after every lookup, so a missing child is reported before a wrong root type
      // could raise ClassCastException.
      return new EditRecorder((LinearLayout) rootView, ivClose, layoutReceipt, tvReceiptTitle, tvReceiptDescription, imgReceiptChevron, layoutReservation);
   }

   public static EditRecorder inflate(LayoutInflater inflater) {
      // With no parent, the root's layout attributes get no LayoutParams from a container.
      return inflate(inflater, null, false);
   }

   public static EditRecorder inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Passing the parent with false gives the root its LayoutParams while keeping attachment for
      // below, so the inflater returns the layout root, which bind needs.
      View root = inflater.inflate(R.layout.select_reception_dialog, parent, false);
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
