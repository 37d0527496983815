/*
 * Declares a result card binding made of public references to its buttons, layouts, dot texts,
 * images, label and value text views, dividers and an included footer binding. It inflates the
 * result_card layout through the data binding library. The class is abstract: inflateInternal
 * returns whichever concrete binding the library maps to that layout, and that binding fills the
 * fields through the constructor.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.core_design.component.DDSButton;

import app.di.LayoutIds;

@SuppressWarnings("unused")
public abstract class ResultCardBinding extends ViewDataBinding {

  /**
   * A ConstraintLayout Barrier, which positions itself at the outer edge of the views it
   * references.
   */
  public final Barrier barrier;

  public final DDSButton primaryButton;

  public final DDSButton secondaryButton;

  public final ConstraintLayout firstLayout;

  public final ConstraintLayout secondLayout;

  public final DotTextView firstDotText;

  public final DotTextView secondDotText;

  /**
   * A ConstraintLayout Group, whose visibility setting applies to every view it references.
   */
  public final Group contentGroup;

  /**
   * Binding of an included layout, so its views are reached through this object rather than as
   * direct fields.
   */
  public final FooterIncludeBinding footer;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final TextView firstLabel;

  public final TextView secondLabel;

  public final TextView thirdLabel;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  public final TextView firstValue;

  public final TextView secondValue;

  public final TextView thirdValue;

  public final TextView fourthValue;

  public final TextView fifthValue;

  public final TextView sixthValue;

  public final View firstDivider;

  public final View secondDivider;

  public final View thirdDivider;

  /**
   * Stores each view as given and checks nothing for null. Parameters follow the field order, so
   * the concrete binding must pass views in exactly this order. localFieldCount sets how many
   * observable fields the superclass tracks.
   */
  public ResultCardBinding(Object component, View rootView, int localFieldCount,
      Barrier barrier, DDSButton primaryButton, DDSButton secondaryButton,
      ConstraintLayout firstLayout, ConstraintLayout secondLayout, DotTextView firstDotText,
      DotTextView secondDotText, Group contentGroup, FooterIncludeBinding footer,
      ImageView firstImage, ImageView secondImage, ImageView thirdImage, TextView firstLabel,
      TextView secondLabel, TextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
      TextView firstValue, TextView secondValue, TextView thirdValue, TextView fourthValue,
      TextView fifthValue, TextView sixthValue, View firstDivider, View secondDivider,
      View thirdDivider) {
    super(component, rootView, localFieldCount);
    this.barrier = barrier;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.firstLayout = firstLayout;
    this.secondLayout = secondLayout;
    this.firstDotText = firstDotText;
    this.secondDotText = secondDotText;
    this.contentGroup = contentGroup;
    this.footer = footer;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.firstLabel = firstLabel;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.firstValue = firstValue;
    this.secondValue = secondValue;
    this.thirdValue = thirdValue;
    this.fourthValue = fourthValue;
    this.fifthValue = fifthValue;
    this.sixthValue = sixthValue;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
  }

  public static ResultCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument form with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static ResultCardBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // Inflates result_card and returns its mapped binding as a ResultCardBinding. The cast fails
    // if that layout maps to a different binding type.
    return inflateInternal(inflater, LayoutIds.result_card, root, attachToRoot, component);
  }
}
