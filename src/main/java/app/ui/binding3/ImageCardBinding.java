/*
 * Wraps an image card whose root is a ConstraintLayout, keeping references to two icons, a title,
 * a description and a Barrier. inflate builds the image_card layout and hands it to bind. bind
 * finds each child by id in order and casts the root. It returns the binding, or throws on the
 * first view that is absent.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.di.LayoutIds;
import app.di.ResourceIds;

public final class ImageCardBinding implements ViewBinding {

  public final ConstraintLayout rootView;

  public final ImageView leadingIcon;

  /**
   * A ConstraintLayout helper rather than a visible widget, but still required: a layout lacking
   * text_barrier fails bind.
   */
  public final Barrier textBarrier;

  public final TextView descriptionText;

  public final ImageView trailingIcon;

  public final TextView titleText;

  public ImageCardBinding(ConstraintLayout rootView, ImageView leadingIcon, Barrier textBarrier,
      TextView descriptionText, ImageView trailingIcon, TextView titleText) {
    this.rootView = rootView;
    this.leadingIcon = leadingIcon;
    this.textBarrier = textBarrier;
    this.descriptionText = descriptionText;
    this.trailingIcon = trailingIcon;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the view itself when attachToParent is true; parent must
    // then be non-null.
    View root = inflater.inflate(LayoutIds.image_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageCardBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id of the missing view.
    int id;
    // A failed lookup breaks out here; only a complete set reaches the return. When several views
    // are missing, lookup order decides which id is named: leading_icon is checked first and
    // title_text last.
    missingId : {
      id = ResourceIds.leading_icon;
      ImageView leadingIcon = ViewBindings.findChildViewById(rootView, id);
      if (leadingIcon == null) {
        break missingId;
      }

      id = ResourceIds.text_barrier;
      Barrier textBarrier = ViewBindings.findChildViewById(rootView, id);
      if (textBarrier == null) {
        break missingId;
      }

      id = ResourceIds.description_text;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = ResourceIds.trailing_icon;
      ImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      id = ResourceIds.title_text;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The root is cast, not looked up. A root of another type throws ClassCastException instead
      // of the missing-view error.
      return new ImageCardBinding((ConstraintLayout) rootView, leadingIcon, textBarrier,
          descriptionText, trailingIcon, titleText);
    }
    // getResourceName turns the id into its full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: "
        .concat(missingId));
  }
}
