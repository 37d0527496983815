/*
 * Holds typed references to the views of the card detail layout and one MedicalStatusItem variable
 * for data binding. The static inflate methods inflate LayoutIds.card_detail through
 * ViewDataBinding.inflateInternal and cast the result, so callers receive the concrete binding the
 * library creates for that layout. The constructor only copies the views it is handed, and the
 * subclass that finds them in the inflated tree supplies them. Callers set the item through
 * setViewModel, which each subclass implements, and read it back through getViewModel.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import app.home.reception.MedicalStatusItem;
import com.valdevio.dallalia.core_design.component.DDSButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public abstract class CardDetailBinding extends ViewDataBinding {
  /**
   * A constraint Barrier takes its position from the edge of the views it references and draws
   * nothing itself.
   */
  public final Barrier barrier;

  public final DDSButton firstButton;

  public final DDSButton secondButton;

  public final DDSButton thirdButton;

  public final ConstraintLayout rootLayout;

  public final CardView firstCard;

  public final CardView secondCard;

  public final Guideline firstGuideline;

  public final Guideline secondGuideline;

  public final Guideline thirdGuideline;

  public final Guideline fourthGuideline;

  public final ImageView firstImage;

  public final ImageView secondImage;

  public final ImageView thirdImage;

  public final ImageView fourthImage;

  public final ImageView fifthImage;

  public final LinearProgressIndicator progressIndicator;

  public final TextView firstText;

  public final TextView secondText;

  public final TextView thirdText;

  public final TextView fourthText;

  public final TextView fifthText;

  public final TextView sixthText;

  public final TextView seventhText;

  /**
   * getViewModel returns this field as it is, so setViewModel implementations must store their
   * argument here for the getter to see it. Protected, so that Kotlin's binding.viewModel = item goes
   * through setViewModel (and rebinds) rather than writing the field.
   */
  protected MedicalStatusItem viewModel;

  /**
   * Passes the binding component, root and observed-field count to ViewDataBinding, then copies
   * each view into the field of the same name in parameter order. Several arguments share a type
   * (seven TextViews, five ImageViews, four Guidelines), so a subclass that passes them out of
   * order still compiles but wires the wrong view.
   */
  public CardDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, DDSButton firstButton, DDSButton secondButton, DDSButton thirdButton,
      ConstraintLayout rootLayout, CardView firstCard, CardView secondCard,
      Guideline firstGuideline, Guideline secondGuideline, Guideline thirdGuideline,
      Guideline fourthGuideline, ImageView firstImage, ImageView secondImage, ImageView thirdImage,
      ImageView fourthImage, ImageView fifthImage, LinearProgressIndicator progressIndicator,
      TextView firstText, TextView secondText, TextView thirdText, TextView fourthText,
      TextView fifthText, TextView sixthText, TextView seventhText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
    this.rootLayout = rootLayout;
    this.firstCard = firstCard;
    this.secondCard = secondCard;
    this.firstGuideline = firstGuideline;
    this.secondGuideline = secondGuideline;
    this.thirdGuideline = thirdGuideline;
    this.fourthGuideline = fourthGuideline;
    this.firstImage = firstImage;
    this.secondImage = secondImage;
    this.thirdImage = thirdImage;
    this.fourthImage = fourthImage;
    this.fifthImage = fifthImage;
    this.progressIndicator = progressIndicator;
    this.firstText = firstText;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
    this.seventhText = seventhText;
  }

  /**
   * Abstract, so what happens to the views when a new item arrives is decided entirely by the
   * subclass; a null item is permitted.
   */
  public abstract void setViewModel(@Nullable MedicalStatusItem viewModel);

  @Nullable
  public MedicalStatusItem getViewModel() {
    return viewModel;
  }

  /**
   * Three-argument form: delegates to the four-argument form with a null binding component.
   */
  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  /**
   * inflateInternal inflates the layout into root, attaching it only when attachToRoot is true,
   * and returns the binding for that layout. The cast throws ClassCastException if that binding is
   * not a CardDetailBinding.
   */
  @NonNull
  public static CardDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object bindingComponent) {
    return (CardDetailBinding)inflateInternal(inflater, LayoutIds.card_detail, root, attachToRoot, bindingComponent);
  }
}
