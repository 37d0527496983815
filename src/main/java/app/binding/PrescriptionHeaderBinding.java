/*
 * Holds typed references to a ConstraintLayout root and three TextViews of the header layout.
 * inflate builds the tree unattached, attaches it when asked and passes the root to bind. bind
 * looks up the three views by id in order and either builds the binding or throws
 * NullPointerException naming the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrescriptionHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView titleText;

  public final TextView subtitleText;

  public final TextView footerText;

  public PrescriptionHeaderBinding(ConstraintLayout rootView,
      TextView titleText, TextView subtitleText,
      TextView footerText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PrescriptionHeaderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(res.LayoutIds.prescriptionHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrescriptionHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      // These views are looked up under the header ids but exposed through the plainer field names
      // titleText, subtitleText and footerText.
      id = res.ViewIds.headerTitleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = res.ViewIds.headerSubtitleText;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = res.ViewIds.headerFooterText;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      return new PrescriptionHeaderBinding((ConstraintLayout) rootView,
          titleText, subtitleText, footerText);
    }
    // id still holds the id of the lookup that failed, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
