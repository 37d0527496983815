/*
 * Wraps the flow layout's view tree in an object of final view references: constraint sections, a
 * FlowConstraintLayout, four icons, two recycler lists, a divider, a separator and eight text
 * views. Callers either inflate the layout, which creates the tree and passes its root to bind, or
 * call bind on a tree they already have. bind looks up twenty children by id in a fixed order. It
 * constructs the binding only after all are found, so one missing view aborts the bind with an
 * exception that names it.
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

import com.valdevio.dallalia.core_design.component.FlowConstraintLayout;

import res.LayoutIds;
import res.ViewIds;

public final class FlowLayoutBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layoutTop;

  @NonNull
  public final ConstraintLayout layoutBottom;

  /**
   * The view under flowContainer must be a FlowConstraintLayout or a subclass. The generic
   * lookup's assignment casts it and would throw ClassCastException otherwise.
   */
  @NonNull
  public final FlowConstraintLayout flowLayout;

  @NonNull
  public final ImageView iconFirst;

  @NonNull
  public final ImageView iconSecond;

  @NonNull
  public final ImageView iconThird;

  @NonNull
  public final ImageView iconFourth;

  /**
   * Held as a plain View, so a view of any type under the divider id satisfies the lookup.
   */
  @NonNull
  public final View dividerView;

  /**
   * Neither list gets an adapter or layout manager here; that is left to the code using this
   * binding.
   */
  @NonNull
  public final RecyclerView listFirst;

  @NonNull
  public final RecyclerView listSecond;

  @NonNull
  public final ConstraintLayout layoutFooter;

  @NonNull
  public final View separatorView;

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

  @NonNull
  public final TextView textSeventh;

  @NonNull
  public final TextView textEighth;

  public FlowLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layoutTop,
      @NonNull ConstraintLayout layoutBottom, @NonNull FlowConstraintLayout flowLayout,
      @NonNull ImageView iconFirst, @NonNull ImageView iconSecond, @NonNull ImageView iconThird,
      @NonNull ImageView iconFourth, @NonNull View dividerView, @NonNull RecyclerView listFirst,
      @NonNull RecyclerView listSecond, @NonNull ConstraintLayout layoutFooter,
      @NonNull View separatorView, @NonNull TextView textFirst, @NonNull TextView textSecond,
      @NonNull TextView textThird, @NonNull TextView textFourth, @NonNull TextView textFifth,
      @NonNull TextView textSixth, @NonNull TextView textSeventh, @NonNull TextView textEighth) {
    this.rootView = rootView;
    this.layoutTop = layoutTop;
    this.layoutBottom = layoutBottom;
    this.flowLayout = flowLayout;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.dividerView = dividerView;
    this.listFirst = listFirst;
    this.listSecond = listSecond;
    this.layoutFooter = layoutFooter;
    this.separatorView = separatorView;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.textFifth = textFifth;
    this.textSixth = textSixth;
    this.textSeventh = textSeventh;
    this.textEighth = textEighth;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root given to bind, which is the inflated layout root itself, not any parent it
    // was added to.
    return rootView;
  }

  @NonNull
  public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent and no attach, so the returned root has no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is passed as false so the inflater returns the layout root for bind.
    // Attaching happens afterwards with addView and only on request, which then needs a non-null
    // parent.
    View root = inflater.inflate(LayoutIds.flowLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlowLayoutBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so that a missing view can be named in the exception.
    int id;
    // Each lookup sets id before searching, so a break leaves id pointing at the child that was
    // absent. If both flowIconThird and flowTextFirst were missing, the message would name
    // flowIconThird, because it is checked first.
    missingId: {
      id = ViewIds.flowLayoutTop;
      ConstraintLayout layoutTop = ViewBindings.findChildViewById(rootView, id);
      if (layoutTop == null) {
        break missingId;
      }

      id = ViewIds.flowLayoutBottom;
      ConstraintLayout layoutBottom = ViewBindings.findChildViewById(rootView, id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = ViewIds.flowContainer;
      FlowConstraintLayout flowLayout = ViewBindings.findChildViewById(rootView, id);
      if (flowLayout == null) {
        break missingId;
      }

      id = ViewIds.flowIconFirst;
      ImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      // iconView is an id also looked up by the other bindings here. The search only covers views
      // beneath this root, so the same id in another layout does not interfere.
      id = ViewIds.iconView;
      ImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.flowIconThird;
      ImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = ViewIds.flowIconFourth;
      ImageView iconFourth = ViewBindings.findChildViewById(rootView, id);
      if (iconFourth == null) {
        break missingId;
      }

      id = ViewIds.divider;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = ViewIds.flowListFirst;
      RecyclerView listFirst = ViewBindings.findChildViewById(rootView, id);
      if (listFirst == null) {
        break missingId;
      }

      id = ViewIds.flowListSecond;
      RecyclerView listSecond = ViewBindings.findChildViewById(rootView, id);
      if (listSecond == null) {
        break missingId;
      }

      // footerLayout is likewise shared; here its view must be a ConstraintLayout.
      id = ViewIds.footerLayout;
      ConstraintLayout layoutFooter = ViewBindings.findChildViewById(rootView, id);
      if (layoutFooter == null) {
        break missingId;
      }

      id = ViewIds.flowSeparator;
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = ViewIds.flowTextFirst;
      TextView textFirst = ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.flowTextSecond;
      TextView textSecond = ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.flowTextThird;
      TextView textThird = ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ViewIds.flowTextFourth;
      TextView textFourth = ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ViewIds.flowTextFifth;
      TextView textFifth = ViewBindings.findChildViewById(rootView, id);
      if (textFifth == null) {
        break missingId;
      }

      id = ViewIds.labelText;
      TextView textSixth = ViewBindings.findChildViewById(rootView, id);
      if (textSixth == null) {
        break missingId;
      }

      id = ViewIds.flowTextSeventh;
      TextView textSeventh = ViewBindings.findChildViewById(rootView, id);
      if (textSeventh == null) {
        break missingId;
      }

      id = ViewIds.flowTextEighth;
      TextView textEighth = ViewBindings.findChildViewById(rootView, id);
      if (textEighth == null) {
        break missingId;
      }

      // Reached only when all twenty lookups succeeded. The root must itself be a ConstraintLayout
      // or the cast throws ClassCastException.
      return new FlowLayoutBinding((ConstraintLayout) rootView, layoutTop, layoutBottom, flowLayout,
          iconFirst, iconSecond, iconThird, iconFourth, dividerView, listFirst, listSecond,
          layoutFooter, separatorView, textFirst, textSecond, textThird, textFourth, textFifth,
          textSixth, textSeventh, textEighth);
    }
    // id still holds the id whose lookup failed, and its resource name makes the message identify
    // the view. An id with no resource would make getResourceName throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
