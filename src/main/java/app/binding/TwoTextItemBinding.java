/*
 * View binding for a layout with two text views. inflate builds the tree without attaching it,
 * adds it to the parent only when asked, and hands it to bind, which finds both texts by id and
 * throws with the missing id's resource name if either lookup returns null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public final class TwoTextItemBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView firstText;

  public final TextView secondText;

  public TwoTextItemBinding(ConstraintLayout rootView, TextView firstText,
      TextView secondText) {
    this.rootView = rootView;
    this.firstText = firstText;this.secondText = secondText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TwoTextItemBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false leaves attaching to this method and returns the inflated root itself rather
    // than the parent.
    View root = inflater.inflate(res.LayoutIds.twoTextItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TwoTextItemBinding bind(View rootView) {
    int viewId;

    // viewId is reassigned before each lookup, so a missing second text reports the secondText id
    // rather than the firstText id.
    viewId = res.ViewIds.firstText;

    TextView firstText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
    if (firstText != null) {
      viewId = res.ViewIds.secondText;

      TextView secondText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, viewId);
      if (secondText != null) {
        // The root is cast to ConstraintLayout, so a layout with a different root type throws
        // ClassCastException here.
        return new TwoTextItemBinding((ConstraintLayout) rootView, firstText, secondText);
      }
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}
