/*
 * Holds the root and three TextViews of one dialog layout, each set once in the constructor and
 * never changed. inflate inflates the layout without attaching it, adds the root to the parent
 * itself when asked, and hands the root to bind. bind finds each child by id and builds the
 * holder.
 */
package z9;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.valdevio.dallalia.R;

/**
 * View binding for R.layout.service_want_dialog (the request to bring a hospital onto the app: its name and the cancel and request buttons).
 */
public final class MutateHandler implements ViewBinding {
   public final LinearLayout root;
   public final TextView titleText;
   public final TextView cancelButton;
   public final TextView requestButton;

   public MutateHandler(LinearLayout rootView, TextView titleText, TextView cancelButton, TextView requestButton) {
      this.root = rootView;
      this.titleText = titleText;
      this.cancelButton = cancelButton;
      this.requestButton = requestButton;
   }

   /** Looks up each view by id; the exception names the first one missing. */
   public static MutateHandler bind(View rootView) {
      // Lookups run title, then cancel, then request, so a layout missing both buttons reports the
      // cancel button.
      int id;
      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      id = R.id.requestButton;
      TextView requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
         throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
      }
      // The cast assumes the view passed to bind is the layout's LinearLayout root; any other root
      // type throws ClassCastException here, after all three children were found.
      return new MutateHandler((LinearLayout) rootView, titleText, cancelButton, requestButton);
   }

   public static MutateHandler inflate(LayoutInflater inflater) {
      return inflate(inflater, null, false);
   }

   public static MutateHandler inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
      // Always inflated with attachToParent false so the returned view is the inflated layout
      // itself and not the parent; attaching is done explicitly below.
      View root = inflater.inflate(R.layout.service_want_dialog, parent, false);
      if (attachToParent) {
         // With attachToParent true, parent must be non-null or this throws NullPointerException.
         parent.addView(root);
      }
      return bind(root);
   }

   @Override
   public LinearLayout getRoot() {
      return root;
   }
}
