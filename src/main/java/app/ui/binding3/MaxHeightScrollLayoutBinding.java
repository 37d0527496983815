/*
 * Binds a layout whose root ConstraintLayout holds a max-height nested scroll view, a title and
 * four detail texts, finding each child by resource id through findChildViewById. inflate always
 * inflates without attaching and, if asked, adds the root to the parent itself before calling
 * bind. bind checks each required child in a fixed order and throws a NullPointerException naming
 * the first id that has no view.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.di.LayoutIds;
import app.di.ResourceIds;

import com.valdevio.dallalia.component.MaxHeightNestedScrollView;

public final class MaxHeightScrollLayoutBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final ConstraintLayout contentLayout;

  public final TextView detailText1;

  public final TextView detailText2;

  public final TextView detailText3;

  public final TextView detailText4;

  public final MaxHeightNestedScrollView scrollView;

  public final TextView titleText;

  public MaxHeightScrollLayoutBinding(ConstraintLayout rootView,
      MaxHeightNestedScrollView scrollView, TextView titleText,
      ConstraintLayout contentLayout, TextView detailText1, TextView detailText2,
      TextView detailText3, TextView detailText4) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.detailText1 = detailText1;
    this.detailText2 = detailText2;
    this.detailText3 = detailText3;
    this.detailText4 = detailText4;
    this.scrollView = scrollView;
    this.titleText = titleText;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MaxHeightScrollLayoutBinding inflate(LayoutInflater inflater) {
    // A null parent with false leaves the root unattached.
    return inflate(inflater, null, false);
  }

  public static MaxHeightScrollLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // False is always passed here, so the inflater returns the inflated root rather than the
    // parent. Attachment is done by addView below.
    View root = inflater.inflate(LayoutIds.maxHeightScrollLayout, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent set to true throws here.
      parent.addView(root);
    }
    return bind(root);
  }

  public static MaxHeightScrollLayoutBinding bind(View rootView) {
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the one that
    // failed. For example, a missing detailText3 reports the resource name of
    // ResourceIds.detailText3.
    missingId: {
      id = ResourceIds.scrollView;
      MaxHeightNestedScrollView scrollView = (MaxHeightNestedScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = ResourceIds.titleText;
      TextView titleText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // This cast is not checked. A root that is not a ConstraintLayout throws ClassCastException
      // here.
      ConstraintLayout rootView_ = (ConstraintLayout) rootView;

      id = ResourceIds.detailText1;
      TextView detailText1 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText1 == null) {
        break missingId;
      }

      id = ResourceIds.detailText2;
      TextView detailText2 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText2 == null) {
        break missingId;
      }

      id = ResourceIds.detailText3;
      TextView detailText3 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText3 == null) {
        break missingId;
      }

      id = ResourceIds.detailText4;
      TextView detailText4 = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (detailText4 == null) {
        break missingId;
      }

      // The root is passed twice, so rootView and contentLayout refer to the same
      // ConstraintLayout.
      return new MaxHeightScrollLayoutBinding(rootView_, scrollView, titleText, rootView_,
          detailText1, detailText2, detailText3, detailText4);
    }
    // Reached only through a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
