/*
 * Gives typed access to the common screen layout's views. The inflate methods create the layout
 * and pass its root to bind. bind finds each required child by id in a fixed order and binds the
 * included layout through PrescriptionButtonBinding. It builds the instance only when every lookup
 * succeeds; otherwise it throws, naming the first view it could not find. All fields are final and
 * set once by the constructor, so an instance never changes the views it holds.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.core_design.component.CommonButton;

import res.LayoutIds;
import res.ViewIds;

public final class CommonScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final CommonButton commonButton;

  @NonNull
  public final ConstraintLayout layoutA;

  /**
   * Built in bind from the include's root view rather than looked up as a plain child view.
   */
  @NonNull
  public final PrescriptionButtonBinding subBinding;

  @NonNull
  public final ConstraintLayout layoutB;

  @NonNull
  public final ConstraintLayout layoutC;

  @NonNull
  public final ImageView imageFirst;

  @NonNull
  public final ImageView imageSecond;

  @NonNull
  public final View dividerView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ConstraintLayout layoutD;

  @NonNull
  public final TextView textFirst;

  @NonNull
  public final TextView textSecond;

  @NonNull
  public final TextView textThird;

  @NonNull
  public final TextView textFourth;

  @NonNull
  public final TextView textFifth;

  @NonNull
  public final TextView textSixth;

  public CommonScreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull CommonButton commonButton, @NonNull ConstraintLayout layoutA,
      @NonNull PrescriptionButtonBinding subBinding, @NonNull ConstraintLayout layoutB,
      @NonNull ConstraintLayout layoutC, @NonNull ImageView imageFirst,
      @NonNull ImageView imageSecond, @NonNull View dividerView,
      @NonNull RecyclerView recyclerView, @NonNull ConstraintLayout layoutD,
      @NonNull TextView textFirst, @NonNull TextView textSecond, @NonNull TextView textThird,
      @NonNull TextView textFourth, @NonNull TextView textFifth, @NonNull TextView textSixth) {
    this.rootView = rootView;
    this.commonButton = commonButton;
    this.layoutA = layoutA;
    this.subBinding = subBinding;
    this.layoutB = layoutB;
    this.layoutC = layoutC;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.dividerView = dividerView;
    this.recyclerView = recyclerView;
    this.layoutD = layoutD;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root that bind cast to ConstraintLayout, so callers can add it to a parent or
    // use it as content.
    return rootView;
  }

  @NonNull
  public static CommonScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater ignores the root's layout params and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CommonScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root itself, which bind needs; with
    // true the inflater would return the parent instead. Adding by hand afterwards means
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(LayoutIds.commonScreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CommonScreenBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Every failed lookup breaks out of this block past the return, so control only reaches the
    // code after the block on failure. For example, if the button and layoutA are found but the
    // include is not, id holds ViewIds.commonInclude when the break happens.
    missingId: {
      id = ViewIds.commonButton;
      CommonButton commonButton = ViewBindings.findChildViewById(rootView, id);
      if (commonButton == null) {
        break missingId;
      }

      id = ViewIds.commonLayoutA;
      ConstraintLayout layoutA = ViewBindings.findChildViewById(rootView, id);
      if (layoutA == null) {
        break missingId;
      }

      id = ViewIds.commonInclude;
      View subView = ViewBindings.findChildViewById(rootView, id);
      if (subView == null) {
        break missingId;
      }
      // The include's binding is created before the remaining lookups, so it is built even when a
      // later view is missing and the whole bind throws.
      PrescriptionButtonBinding subBinding = PrescriptionButtonBinding.bind(subView);

      id = ViewIds.contentLayout;
      ConstraintLayout layoutB = ViewBindings.findChildViewById(rootView, id);
      if (layoutB == null) {
        break missingId;
      }

      id = ViewIds.commonLayoutC;
      ConstraintLayout layoutC = ViewBindings.findChildViewById(rootView, id);
      if (layoutC == null) {
        break missingId;
      }

      id = ViewIds.iconView;
      ImageView imageFirst = ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewIds.commonImageSecond;
      ImageView imageSecond = ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.commonRecyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = ViewIds.footerLayout;
      ConstraintLayout layoutD = ViewBindings.findChildViewById(rootView, id);
      if (layoutD == null) {
        break missingId;
      }

      id = ViewIds.commonTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.commonTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.commonTextThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ViewIds.infoText;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = ViewIds.commonTextSixth;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      // The root itself must be a ConstraintLayout; any other root type throws ClassCastException
      // here, even though every child was found.
      return new CommonScreenBinding((ConstraintLayout) rootView, commonButton, layoutA, subBinding,
          layoutB, layoutC, imageFirst, imageSecond, dividerView, recyclerView, layoutD, textFirst,
          textSecond, textThird, textFourth, textFifth, textSixth);
    }
    // getResourceName turns the numeric id into its resource name so the message identifies the
    // view. It throws Resources.NotFoundException instead if the id is not a resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
