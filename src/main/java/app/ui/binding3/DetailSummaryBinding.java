/*
 * Holds direct references to every view in the detail summary layout and provides factory methods
 * that inflate that layout. The constructor passes the root view and local field count to
 * ViewDataBinding and stores each view argument in a matching final field. Whoever constructs the
 * instance settles which concrete view fills each slot. Both inflate overloads end in
 * ViewDataBinding.inflateInternal with LayoutIds.detailSummary, so they return the concrete
 * binding built for that layout.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.core_design.component.DDSButton;

import app.di.LayoutIds;

/**
 * Abstract and without variables or binding logic of its own; inflate returns whatever concrete
 * instance inflateInternal builds for the layout.
 */
public abstract class DetailSummaryBinding extends ViewDataBinding {
   public final View anchorView;

   public final DDSButton primaryButton;

   public final DDSButton secondaryButton;

   /**
    * Flow is a ConstraintLayout helper that lays out the views it references as a wrapping chain;
    * flowTop and flowBottom each manage one such set.
    */
   public final Flow flowTop;

   public final Flow flowBottom;

   /**
    * Guidelines are invisible anchors inside a ConstraintLayout, so moving guideStart or guideEnd
    * shifts every view constrained to them.
    */
   public final Guideline guideStart;

   public final Guideline guideEnd;

   public final ImageView iconFirst;

   public final ImageView iconSecond;

   public final ScrollView scrollView;

   public final TextView titleText;

   public final TextView subtitleText;

   public final DotTextView dotTextFirst;

   public final TextView noteText;

   public final TextView amountText;

   public final TextView totalText;

   public final DotTextView dotTextSecond;

   public final TextView rowTitle;

   public final TextView rowValue;

   public final TextView rowUnit;

   public final TextView rowHint;

   public final TextView rowFooter;

   public final TextView rowCaption;

   public final DotTextView dotTextThird;

   public final DotTextView dotTextFourth;

   public final TextView summaryText;

   public final TextView captionText;

   public final TextView hintText;

   public final TextView valueText;

   public final TextView unitText;

   public final TextView footnoteText;

   public final View dividerTop;

   public final View dividerMiddle;

   public final View dividerBottom;

   public final View shadowView;

   /**
    * _localFieldCount tells ViewDataBinding how many observable slots to reserve; view arguments
    * are stored as given, with no null checks, so a missing view surfaces only when its field is
    * used.
    */
   public DetailSummaryBinding(Object _bindingComponent, View _root, int _localFieldCount,
       View anchorView, DDSButton primaryButton, DDSButton secondaryButton, Flow flowTop,
       Flow flowBottom, Guideline guideStart, Guideline guideEnd, ImageView iconFirst,
       ImageView iconSecond, ScrollView scrollView, TextView titleText, TextView subtitleText,
       DotTextView dotTextFirst, TextView noteText, TextView amountText, TextView totalText,
       DotTextView dotTextSecond, TextView rowTitle, TextView rowValue, TextView rowUnit,
       TextView rowHint, TextView rowFooter, TextView rowCaption, DotTextView dotTextThird,
       DotTextView dotTextFourth, TextView summaryText, TextView captionText, TextView hintText,
       TextView valueText, TextView unitText, TextView footnoteText, View dividerTop,
       View dividerMiddle, View dividerBottom, View shadowView) {
      super(_bindingComponent, _root, _localFieldCount);
      this.anchorView = anchorView;
      this.primaryButton = primaryButton;
      this.secondaryButton = secondaryButton;
      this.flowTop = flowTop;
      this.flowBottom = flowBottom;
      this.guideStart = guideStart;
      this.guideEnd = guideEnd;
      this.iconFirst = iconFirst;
      this.iconSecond = iconSecond;
      this.scrollView = scrollView;
      this.titleText = titleText;
      this.subtitleText = subtitleText;
      this.dotTextFirst = dotTextFirst;
      this.noteText = noteText;
      this.amountText = amountText;
      this.totalText = totalText;
      this.dotTextSecond = dotTextSecond;
      this.rowTitle = rowTitle;
      this.rowValue = rowValue;
      this.rowUnit = rowUnit;
      this.rowHint = rowHint;
      this.rowFooter = rowFooter;
      this.rowCaption = rowCaption;
      this.dotTextThird = dotTextThird;
      this.dotTextFourth = dotTextFourth;
      this.summaryText = summaryText;
      this.captionText = captionText;
      this.hintText = hintText;
      this.valueText = valueText;
      this.unitText = unitText;
      this.footnoteText = footnoteText;
      this.dividerTop = dividerTop;
      this.dividerMiddle = dividerMiddle;
      this.dividerBottom = dividerBottom;
      this.shadowView = shadowView;
   }

   @NonNull
   public static DetailSummaryBinding inflate(@NonNull LayoutInflater inflater) {
      DataBindingUtil.getDefaultComponent();
      // Delegates to the two-argument form with a null component, so this path always inflates
      // without a binding component.
      return inflate(inflater, null);
   }

   @NonNull
   public static DetailSummaryBinding inflate(@NonNull LayoutInflater inflater,
       @Nullable Object component) {
      // No parent and attachToRoot false return a detached root; the caller must add getRoot() to
      // a container itself.
      return ViewDataBinding.inflateInternal(inflater, LayoutIds.detailSummary, null, false, component);
   }
}
