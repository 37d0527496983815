/*
 * Gives typed, final references to 44 views inside one inflated layout plus its ConstraintLayout
 * root. Callers either inflate, which builds the view tree and may attach it, or call bind on a
 * tree they already have; both paths end in bind. bind looks up each view by its resource id in a
 * fixed order. It returns a binding only when every view is present and otherwise throws on the
 * first id it cannot find. The fields never change after construction, so a binding stays valid
 * for as long as its view tree is in use.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdevio.dallalia.core_design.component.DDSButton;
import com.valdevio.dallalia.prescription.PrescriptionDotTextView;

public final class PrescriptionDetailBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to ConstraintLayout only after all lookups succeed. A root of
   * another type therefore fails with ClassCastException, not with the missing-view error.
   */
  public final ConstraintLayout rootView;

  /**
   * Each child field holds the view found under the res.ViewIds entry of the same name. When built
   * through bind none is null, but the public constructor accepts whatever it is given.
   */
  public final View divider;

  public final DDSButton confirmButton;

  public final AppCompatCheckBox checkBox;

  public final DDSButton cancelButton;

  public final ConstraintLayout topLayout;

  public final ConstraintLayout contentLayout;

  public final PrescriptionDotTextView firstDotText;

  public final PrescriptionDotTextView secondDotText;

  public final ConstraintLayout sectionLayout;

  public final ConstraintLayout extraLayout;

  public final ConstraintLayout actionLayout;

  public final DDSButton primaryButton;

  public final DDSButton secondaryButton;

  public final ConstraintLayout footerLayout;

  public final View dividerTop;

  public final View dividerBottom;

  public final ImageView iconStart;

  public final ImageView iconMiddle;

  public final ImageView iconEnd;

  public final ImageView iconExtra;

  public final View spacerTop;

  public final View spacerBottom;

  public final ConstraintLayout statusLayout;

  public final View statusDivider;

  public final TextView titleText;

  /**
   * valueText1 to valueText19 are separate fields, not an array. Adding or removing one means
   * changing the field, the constructor parameter and assignment, the lookup step in bind and the
   * constructor call together.
   */
  public final TextView valueText1;

  public final TextView valueText2;

  public final TextView valueText3;

  public final TextView valueText4;

  public final TextView valueText5;

  public final TextView valueText6;

  public final TextView valueText7;

  public final TextView valueText8;

  public final TextView valueText9;

  public final TextView valueText10;

  public final TextView valueText11;

  public final TextView valueText12;

  public final TextView valueText13;

  public final TextView valueText14;

  public final TextView valueText15;

  public final TextView valueText16;

  public final TextView valueText17;

  public final TextView valueText18;

  public final TextView valueText19;

  /**
   * Stores each argument as given, with no checks. Only bind guarantees that all 45 references are
   * non-null, so code calling this directly must supply every view itself.
   */
  public PrescriptionDetailBinding(ConstraintLayout rootView,
      View divider, DDSButton confirmButton,
      AppCompatCheckBox checkBox,
      DDSButton cancelButton,
      ConstraintLayout topLayout,
      ConstraintLayout contentLayout,
      PrescriptionDotTextView firstDotText,
      PrescriptionDotTextView secondDotText,
      ConstraintLayout sectionLayout,
      ConstraintLayout extraLayout,
      ConstraintLayout actionLayout,
      DDSButton primaryButton,
      DDSButton secondaryButton,
      ConstraintLayout footerLayout,
      View dividerTop, View dividerBottom,
      ImageView iconStart, ImageView iconMiddle,
      ImageView iconEnd, ImageView iconExtra,
      View spacerTop, View spacerBottom,
      ConstraintLayout statusLayout,
      View statusDivider,
      TextView titleText, TextView valueText1,
      TextView valueText2, TextView valueText3,
      TextView valueText4, TextView valueText5,
      TextView valueText6, TextView valueText7,
      TextView valueText8, TextView valueText9,
      TextView valueText10, TextView valueText11,
      TextView valueText12, TextView valueText13,
      TextView valueText14, TextView valueText15,
      TextView valueText16, TextView valueText17,
      TextView valueText18,
      TextView valueText19) {
    this.rootView = rootView;
    this.divider = divider;
    this.confirmButton = confirmButton;
    this.checkBox = checkBox;
    this.cancelButton = cancelButton;
    this.topLayout = topLayout;
    this.contentLayout = contentLayout;
    this.firstDotText = firstDotText;
    this.secondDotText = secondDotText;
    this.sectionLayout = sectionLayout;
    this.extraLayout = extraLayout;
    this.actionLayout = actionLayout;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.footerLayout = footerLayout;
    this.dividerTop = dividerTop;
    this.dividerBottom = dividerBottom;
    this.iconStart = iconStart;
    this.iconMiddle = iconMiddle;
    this.iconEnd = iconEnd;
    this.iconExtra = iconExtra;
    this.spacerTop = spacerTop;
    this.spacerBottom = spacerBottom;
    this.statusLayout = statusLayout;
    this.statusDivider = statusDivider;
    this.titleText = titleText;
    this.valueText1 = valueText1;
    this.valueText2 = valueText2;
    this.valueText3 = valueText3;
    this.valueText4 = valueText4;
    this.valueText5 = valueText5;
    this.valueText6 = valueText6;
    this.valueText7 = valueText7;
    this.valueText8 = valueText8;
    this.valueText9 = valueText9;
    this.valueText10 = valueText10;
    this.valueText11 = valueText11;
    this.valueText12 = valueText12;
    this.valueText13 = valueText13;
    this.valueText14 = valueText14;
    this.valueText15 = valueText15;
    this.valueText16 = valueText16;
    this.valueText17 = valueText17;
    this.valueText18 = valueText18;
    this.valueText19 = valueText19;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * For a tree with no parent: nothing is attached. The root's layout attributes are not turned
   * into LayoutParams because there is no parent to build them.
   */
  public static PrescriptionDetailBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is used for layout params while the inflater is told not to attach. Attaching happens
   * separately, and it needs a non-null parent when attachToParent is true.
   */
  public static PrescriptionDetailBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(res.LayoutIds.prescriptionDetail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing, the root is already inside parent when
    // the exception is thrown.
    return bind(root);
  }

  /**
   * The labelled block is the only success path. Any lookup that returns null breaks out of it,
   * and the code after the block reports that view. Only the first missing view is reported, and
   * views after it are never searched for.
   */
  public static PrescriptionDetailBinding bind(View rootView) {
    // Declared outside the block so its value survives the break. Each step overwrites it just
    // before searching, so after a break it names the view that failed.
    int id;
    missingId: {
      // The lookups follow the constructor's parameter order. Reordering them changes only which
      // id is reported when several are missing, not the result when all exist.
      id = res.ViewIds.divider;
      // findChildViewById hands its result back as the requested type without checking it. The
      // assignment to a typed local throws ClassCastException if the view under this id has
      // another class, so only a truly absent view reaches the break.
      View divider = ViewBindings.findChildViewById(rootView, id);
      // Null means no view with this id exists under rootView, for example when bind is given the
      // root of a different layout.
      if (divider == null) {
        break missingId;
      }

      id = res.ViewIds.confirmButton;
      DDSButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      id = res.ViewIds.checkBox;
      AppCompatCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = res.ViewIds.cancelButton;
      DDSButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = res.ViewIds.topLayout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = res.ViewIds.contentLayout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = res.ViewIds.firstDotText;
      PrescriptionDotTextView firstDotText = ViewBindings.findChildViewById(rootView, id);
      if (firstDotText == null) {
        break missingId;
      }

      id = res.ViewIds.secondDotText;
      PrescriptionDotTextView secondDotText = ViewBindings.findChildViewById(rootView, id);
      if (secondDotText == null) {
        break missingId;
      }

      id = res.ViewIds.sectionLayout;
      ConstraintLayout sectionLayout = ViewBindings.findChildViewById(rootView, id);
      if (sectionLayout == null) {
        break missingId;
      }

      id = res.ViewIds.extraLayout;
      ConstraintLayout extraLayout = ViewBindings.findChildViewById(rootView, id);
      if (extraLayout == null) {
        break missingId;
      }

      id = res.ViewIds.actionLayout;
      ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionLayout == null) {
        break missingId;
      }

      id = res.ViewIds.primaryButton;
      DDSButton primaryButton = ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      id = res.ViewIds.secondaryButton;
      DDSButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = res.ViewIds.footerLayout;
      ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = res.ViewIds.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      id = res.ViewIds.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = res.ViewIds.iconStart;
      ImageView iconStart = ViewBindings.findChildViewById(rootView, id);
      if (iconStart == null) {
        break missingId;
      }

      id = res.ViewIds.iconMiddle;
      ImageView iconMiddle = ViewBindings.findChildViewById(rootView, id);
      if (iconMiddle == null) {
        break missingId;
      }

      id = res.ViewIds.iconEnd;
      ImageView iconEnd = ViewBindings.findChildViewById(rootView, id);
      if (iconEnd == null) {
        break missingId;
      }

      id = res.ViewIds.iconExtra;
      ImageView iconExtra = ViewBindings.findChildViewById(rootView, id);
      if (iconExtra == null) {
        break missingId;
      }

      id = res.ViewIds.spacerTop;
      View spacerTop = ViewBindings.findChildViewById(rootView, id);
      if (spacerTop == null) {
        break missingId;
      }

      id = res.ViewIds.spacerBottom;
      View spacerBottom = ViewBindings.findChildViewById(rootView, id);
      if (spacerBottom == null) {
        break missingId;
      }

      id = res.ViewIds.statusLayout;
      ConstraintLayout statusLayout = ViewBindings.findChildViewById(rootView, id);
      if (statusLayout == null) {
        break missingId;
      }

      id = res.ViewIds.statusDivider;
      View statusDivider = ViewBindings.findChildViewById(rootView, id);
      if (statusDivider == null) {
        break missingId;
      }

      id = res.ViewIds.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = res.ViewIds.valueText1;
      TextView valueText1 = ViewBindings.findChildViewById(rootView, id);
      if (valueText1 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText2;
      TextView valueText2 = ViewBindings.findChildViewById(rootView, id);
      if (valueText2 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText3;
      TextView valueText3 = ViewBindings.findChildViewById(rootView, id);
      if (valueText3 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText4;
      TextView valueText4 = ViewBindings.findChildViewById(rootView, id);
      if (valueText4 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText5;
      TextView valueText5 = ViewBindings.findChildViewById(rootView, id);
      if (valueText5 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText6;
      TextView valueText6 = ViewBindings.findChildViewById(rootView, id);
      if (valueText6 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText7;
      TextView valueText7 = ViewBindings.findChildViewById(rootView, id);
      if (valueText7 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText8;
      TextView valueText8 = ViewBindings.findChildViewById(rootView, id);
      if (valueText8 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText9;
      TextView valueText9 = ViewBindings.findChildViewById(rootView, id);
      if (valueText9 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText10;
      TextView valueText10 = ViewBindings.findChildViewById(rootView, id);
      if (valueText10 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText11;
      TextView valueText11 = ViewBindings.findChildViewById(rootView, id);
      if (valueText11 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText12;
      TextView valueText12 = ViewBindings.findChildViewById(rootView, id);
      if (valueText12 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText13;
      TextView valueText13 = ViewBindings.findChildViewById(rootView, id);
      if (valueText13 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText14;
      TextView valueText14 = ViewBindings.findChildViewById(rootView, id);
      if (valueText14 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText15;
      TextView valueText15 = ViewBindings.findChildViewById(rootView, id);
      if (valueText15 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText16;
      TextView valueText16 = ViewBindings.findChildViewById(rootView, id);
      if (valueText16 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText17;
      TextView valueText17 = ViewBindings.findChildViewById(rootView, id);
      if (valueText17 == null) {
        break missingId;
      }

      id = res.ViewIds.valueText18;
      TextView valueText18 = ViewBindings.findChildViewById(rootView, id);
      if (valueText18 == null) {
        break missingId;
      }

      // Last required view; if it is found, every local declared above is non-null.
      id = res.ViewIds.valueText19;
      TextView valueText19 = ViewBindings.findChildViewById(rootView, id);
      if (valueText19 == null) {
        break missingId;
      }

      // Many arguments share a type (View, ConstraintLayout, TextView). A swap in this list still
      // compiles but puts the wrong view in a field, so the order must match the constructor
      // exactly.
      return new PrescriptionDetailBinding((ConstraintLayout) rootView,
          divider, confirmButton, checkBox, cancelButton, topLayout, contentLayout, firstDotText,
          secondDotText, sectionLayout, extraLayout, actionLayout, primaryButton, secondaryButton,
          footerLayout, dividerTop, dividerBottom, iconStart, iconMiddle, iconEnd, iconExtra,
          spacerTop, spacerBottom, statusLayout, statusDivider, titleText, valueText1, valueText2,
          valueText3, valueText4, valueText5, valueText6, valueText7, valueText8, valueText9,
          valueText10, valueText11, valueText12, valueText13, valueText14, valueText15, valueText16,
          valueText17, valueText18, valueText19);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException instead if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is unchecked, so callers of bind or inflate are not forced to handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
