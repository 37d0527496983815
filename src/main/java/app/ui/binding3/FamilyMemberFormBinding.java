/*
 * Base of the family member form's data binding. It holds the form's inputs, gender radio buttons,
 * two constraint Groups, labels, a submit button and an SSN input, plus the FamilyForm.Body
 * variable. Both inflate methods reach inflateInternal with LayoutIds.family_member_form and cast
 * the result, so the concrete binding created for that layout is returned.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import com.valdevio.dallalia.component.DotTextView;
import com.valdevio.dallalia.component.RoundedButton;
import com.valdevio.dallalia.component.input.SsnInputView;
import com.valdevio.dallalia.domain.entity.family.FamilyForm;

public abstract class FamilyMemberFormBinding extends ViewDataBinding {
  public final EditText firstNameInput;

  public final EditText lastNameInput;

  /**
   * A constraint Group applies its visibility and elevation to every view it references, so each
   * of the two Groups shows or hides a whole set of views at once.
   */
  public final Group firstGroup;

  public final Group secondGroup;

  public final RadioButton maleButton;

  public final RadioButton femaleButton;

  public final RoundedButton submitButton;

  /**
   * As a RadioGroup it keeps at most one of its RadioButton children checked.
   */
  public final RadioGroup genderGroup;

  public final DotTextView firstLabel;

  public final TextView firstValue;

  public final DotTextView secondLabel;

  public final DotTextView thirdLabel;

  public final TextView fourthLabel;

  public final TextView fifthLabel;

  public final TextView sixthLabel;

  public final TextView seventhLabel;

  public final DotTextView eighthLabel;

  public final TextView ninthLabel;

  public final SsnInputView ssnInput;

  /**
   * Public and set by FamilyFormBinding.setBody, which only stores it, so writing the field
   * directly has the same effect.
   */
  public FamilyForm.Body body;

  /**
   * Copies each view in parameter order. Many arguments share a type (eight TextViews, four
   * DotTextViews), so a subclass must pass them in exactly this order. The field count comes from
   * the subclass, and FamilyFormBinding passes 0.
   */
  public FamilyMemberFormBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText firstNameInput, EditText lastNameInput, Group firstGroup, Group secondGroup,
      RadioButton maleButton, RadioButton femaleButton, RoundedButton submitButton,
      RadioGroup genderGroup, DotTextView firstLabel, TextView firstValue,
      DotTextView secondLabel, DotTextView thirdLabel, TextView fourthLabel, TextView fifthLabel,
      TextView sixthLabel, TextView seventhLabel, DotTextView eighthLabel, TextView ninthLabel,
      SsnInputView ssnInput) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstNameInput = firstNameInput;
    this.lastNameInput = lastNameInput;
    this.firstGroup = firstGroup;
    this.secondGroup = secondGroup;
    this.maleButton = maleButton;
    this.femaleButton = femaleButton;
    this.submitButton = submitButton;
    this.genderGroup = genderGroup;
    this.firstLabel = firstLabel;
    this.firstValue = firstValue;
    this.secondLabel = secondLabel;
    this.thirdLabel = thirdLabel;
    this.fourthLabel = fourthLabel;
    this.fifthLabel = fifthLabel;
    this.sixthLabel = sixthLabel;
    this.seventhLabel = seventhLabel;
    this.eighthLabel = eighthLabel;
    this.ninthLabel = ninthLabel;
    this.ssnInput = ssnInput;
  }

  @NonNull
  public static FamilyMemberFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The default component is passed on to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FamilyMemberFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // inflateInternal attaches the inflated view to root only when attachToRoot is true. The cast
    // throws ClassCastException if the binding for family_member_form is not of this type.
    return (FamilyMemberFormBinding)inflateInternal(inflater, LayoutIds.family_member_form, root, attachToRoot, bindingComponent);
  }
}
