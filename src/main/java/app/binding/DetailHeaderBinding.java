/*
 * Holds typed references to a header layout's root, title text and icon. inflate builds the view
 * tree without attaching it, adds it to the parent only when asked, and passes it to bind. bind
 * looks up both children by id and throws if either is absent, so a constructed binding holds no
 * null view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class DetailHeaderBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView iconView;

  public final TextView titleText;

  public DetailHeaderBinding(ConstraintLayout rootView, TextView titleText,
      ImageView iconView) {
    this.rootView = rootView;
    this.titleText = titleText;this.iconView = iconView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static DetailHeaderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false and adding the view afterwards keeps the inflated root as the returned view; a
    // true attachToParent needs a non-null parent because addView is called on it.
    View root = inflater.inflate(res.LayoutIds.detailHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DetailHeaderBinding bind(View rootView) {
    int viewId;

    // viewId is reassigned before each lookup, so the exception names the id being searched when a
    // lookup returned null; a missing icon reports the icon id, not the title id.
    viewId = res.ViewIds.headerTitle;

    TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
    if (titleText != null) {
      viewId = res.ViewIds.headerIcon;

      ImageView iconView = (ImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
      if (iconView != null) {
        return new DetailHeaderBinding((ConstraintLayout) rootView, titleText, iconView);
      }
    }

    // getResourceName turns the int id into its resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
