/*
 * Plain view binding for a patient card. inflate builds LayoutIds.patientCard and can add it to
 * the parent; bind looks up the name, avatar and date children and wraps them together with the
 * root. It has no variables and no refresh cycle.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PatientCardBinding implements ViewBinding {
  public final ImageView avatarView;

  public final ConstraintLayout rootLayout;

  public final TextView dateView;

  public final TextView nameView;

  public PatientCardBinding(ConstraintLayout rootLayout, TextView nameView,
      ImageView avatarView, TextView dateView) {
    this.rootLayout = rootLayout;
    this.nameView = nameView;
    this.avatarView = avatarView;
    this.dateView = dateView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  public static PatientCardBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and adds the view afterwards. parent must therefore be
    // non-null when attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(LayoutIds.patientCard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PatientCardBinding bind(View rootView) {
    int id;
    // The labeled block lets every failed lookup jump to one error path while id still holds the
    // id that was not found. Lookups run in the order name, avatar, date, so only the first
    // missing view is reported.
    missingId: {
      id = ResourceIds.nameView;
      TextView nameView = ViewBindings.findChildViewById(rootView, id);
      if (nameView == null) {
        break missingId;
      }

      id = ResourceIds.avatarView;
      ImageView avatarView = ViewBindings.findChildViewById(rootView, id);
      if (avatarView == null) {
        break missingId;
      }

      id = ResourceIds.dateView;
      TextView dateView = ViewBindings.findChildViewById(rootView, id);
      if (dateView == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout, or this cast throws ClassCastException.
      return new PatientCardBinding((ConstraintLayout) rootView, nameView, avatarView, dateView);
    }
    // Turns the missing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
