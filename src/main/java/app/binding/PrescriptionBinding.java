/*
 * Binds the prescription layout to an object holding final references to its views: four text
 * views, three PrescriptionDotTextView rows, two DDSButton buttons, an icon, a divider and three
 * inner constraint sections. inflate creates the tree detached, adds it to a parent on request and
 * passes the root to bind; bind can also be called on an existing tree. bind looks up fourteen
 * children by id. It either returns the complete binding or throws a NullPointerException naming
 * the first id it could not find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.prescription.PrescriptionDotTextView;

import res.LayoutIds;
import res.ViewIds;

public final class PrescriptionBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final ConstraintLayout layoutA;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final ConstraintLayout layoutB;

  /**
   * No listeners are set on the buttons here; click handling belongs to whoever holds the binding.
   */
  @NonNull
  public final DDSButton buttonFirst;

  @NonNull
  public final DDSButton buttonSecond;

  /**
   * The view under prescriptionDotTextFirst must be a PrescriptionDotTextView, or the assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final PrescriptionDotTextView dotTextFirst;

  @NonNull
  public final PrescriptionDotTextView dotTextSecond;

  @NonNull
  public final PrescriptionDotTextView dotTextThird;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final View dividerView;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final ConstraintLayout layoutC;

  @NonNull
  public final TextView textFifth;

  public PrescriptionBinding(@NonNull ConstraintLayout rootView, @NonNull TextView textFirst,
      @NonNull ConstraintLayout layoutA, @NonNull TextView textSecond,
      @NonNull ConstraintLayout layoutB, @NonNull DDSButton buttonFirst,
      @NonNull DDSButton buttonSecond, @NonNull PrescriptionDotTextView dotTextFirst,
      @NonNull PrescriptionDotTextView dotTextSecond,
      @NonNull PrescriptionDotTextView dotTextThird, @NonNull ImageView iconView,
      @NonNull View dividerView, @NonNull TextView textFourth, @NonNull ConstraintLayout layoutC,
      @NonNull TextView textFifth) {
    this.rootView = rootView;
    this.textFirst = textFirst;
    this.layoutA = layoutA;
    this.textSecond = textSecond;
    this.layoutB = layoutB;
    this.buttonFirst = buttonFirst;
    this.buttonSecond = buttonSecond;
    this.dotTextFirst = dotTextFirst;
    this.dotTextSecond = dotTextSecond;
    this.dotTextThird = dotTextThird;
    this.iconView = iconView;
    this.dividerView = dividerView;
    this.textFourth = textFourth;
    this.layoutC = layoutC;
    this.textFifth = textFifth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind expects. The
    // root is added to the parent afterwards only on request, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(LayoutIds.prescription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrescriptionBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Checks run top to bottom and stop at the first miss, so when several views are missing only
    // the earliest in this order is reported. For example, a layout lacking both
    // prescriptionButtonSecond and labelText reports prescriptionButtonSecond.
    missingId: {
      id = ViewIds.prescriptionTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.prescriptionLayoutA;
      ConstraintLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = ViewIds.prescriptionTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.prescriptionLayoutB;
      ConstraintLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      id = ViewIds.prescriptionButtonFirst;
      DDSButton buttonFirst = ViewBindings.findChildViewById(rootView, id);
      if (buttonFirst == null) {
        break missingId;
      }

      id = ViewIds.prescriptionButtonSecond;
      DDSButton buttonSecond = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecond == null) {
        break missingId;
      }

      id = ViewIds.prescriptionDotTextFirst;
      PrescriptionDotTextView dotTextFirst = ViewBindings.findChildViewById(rootView, id);
      if (dotTextFirst == null) {
        break missingId;
      }

      id = ViewIds.prescriptionDotTextSecond;
      PrescriptionDotTextView dotTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (dotTextSecond == null) {
        break missingId;
      }

      id = ViewIds.prescriptionDotTextThird;
      PrescriptionDotTextView dotTextThird = ViewBindings.findChildViewById(rootView, id);
      if (dotTextThird == null) {
        break missingId;
      }

      // iconView, divider, footerLayout and labelText are ids also looked up by the other bindings
      // in this package. Each search stays beneath this root, so only this layout's views are
      // found.
      id = ViewIds.iconView;
      ImageView iconView = ViewBindings.findChildViewById(rootView, id);
      if (iconView == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.prescriptionTextFourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      // The view under the shared footerLayout id is bound as layoutC, so in this layout it must
      // be a ConstraintLayout.
      ConstraintLayout layoutC = ViewBindings.findChildViewById(rootView, id);
      if (layoutC == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      // All fourteen children were found, but the root cast still throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new PrescriptionBinding((ConstraintLayout) rootView, textFirst, layoutA, textSecond,
          layoutB, buttonFirst, buttonSecond, dotTextFirst, dotTextSecond, dotTextThird, iconView,
          dividerView, textFourth, layoutC, textFifth);
    }
    // id holds the failed lookup's id. getResourceName gives its name for the message, or throws
    // Resources.NotFoundException if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
