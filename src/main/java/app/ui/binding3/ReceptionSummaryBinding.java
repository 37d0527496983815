/*
 * View binding for the reception summary layout. It inflates LayoutIds.receptionSummary, looks up
 * the background image and the two LinearLayout layers by ID, and holds them with the
 * ConstraintLayout root. Both inflate overloads end in bind, which fails fast with a
 * NullPointerException that names the first missing view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class ReceptionSummaryBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivReceptionBackground;

  @NonNull
  public final LinearLayout layer1;

  @NonNull
  public final LinearLayout layer2;

  public ReceptionSummaryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivReceptionBackground, @NonNull LinearLayout layer1,
      @NonNull LinearLayout layer2) {
    this.rootView = rootView;
    this.ivReceptionBackground = ivReceptionBackground;
    this.layer1 = layer1;
    this.layer2 = layer2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReceptionSummaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReceptionSummaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false and adds the view afterward, so bind always receives the
    // layout's own root. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(LayoutIds.receptionSummary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReceptionSummaryBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. Leaving the labeled block early keeps the ID of
    // the first missing view: for example, if layer1 is absent, id equals ResourceIds.layer1 and
    // the message names that resource.
    int id;
    missingId: {
      id = ResourceIds.ivReceptionBackground;
      ImageView ivReceptionBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivReceptionBackground == null) {
        break missingId;
      }

      id = ResourceIds.layer1;
      LinearLayout layer1 = ViewBindings.findChildViewById(rootView, id);
      if (layer1 == null) {
        break missingId;
      }

      id = ResourceIds.layer2;
      LinearLayout layer2 = ViewBindings.findChildViewById(rootView, id);
      if (layer2 == null) {
        break missingId;
      }

      // The cast assumes the root view is a ConstraintLayout and throws ClassCastException
      // otherwise.
      return new ReceptionSummaryBinding((ConstraintLayout) rootView, ivReceptionBackground,
          layer1, layer2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
