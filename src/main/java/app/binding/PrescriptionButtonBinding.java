/*
 * Wraps a layout whose ConstraintLayout root holds one DDSDrawableButton, giving typed access to
 * both. inflate builds the tree without attaching it, adds it to parent only when asked, then
 * hands the root to bind, which finds the button by id and throws NullPointerException if it is
 * absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.core_design.component.DDSDrawableButton;

public final class PrescriptionButtonBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final DDSDrawableButton button;

  public PrescriptionButtonBinding(ConstraintLayout rootView,
      DDSDrawableButton button) {
    this.rootView = rootView;
    this.button = button;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static PrescriptionButtonBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false lets parent supply layout params without attaching. The addView below does the
    // attaching, so a null parent with attachToParent true throws NullPointerException there.
    View root = inflater.inflate(res.LayoutIds.prescriptionButton, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PrescriptionButtonBinding bind(View rootView) {
    int id;
    missingId: {
      id = res.ViewIds.button;
      DDSDrawableButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      return new PrescriptionButtonBinding((ConstraintLayout) rootView,
          button);
    }
    // Reached only through the break, with id still holding the button id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
