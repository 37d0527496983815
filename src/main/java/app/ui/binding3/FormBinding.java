/*
 * Holds the checkbox, two text inputs and two text views of the ssnInputForm layout as public
 * fields. The layout is inflated through the data binding library, which returns the concrete
 * binding mapped to it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

/**
 * Base for SsnInputView's merged layout (ssn_input_form: its five views stand in the view itself)
 * with a checkbox, two inputs and two text views. A subclass supplies the
 * binding logic.
 */
@SuppressWarnings("unused")
public abstract class FormBinding extends ViewDataBinding {

  public final CheckBox checkBox;

  public final EditText firstInput;

  public final EditText secondInput;

  public final TextView titleText;

  public final TextView labelText;

  /**
   * Stores the views handed over by the concrete binding without checking them for null.
   * localFieldCount is the number of observable fields the superclass tracks.
   */
  public FormBinding(Object bindingComponent, View root, int localFieldCount, CheckBox checkBox,
      EditText firstInput, EditText secondInput, TextView titleText, TextView labelText) {
    super(bindingComponent, root, localFieldCount);
    this.checkBox = checkBox;
    this.firstInput = firstInput;
    this.secondInput = secondInput;
    this.titleText = titleText;
    this.labelText = labelText;
  }

  /**
   * Forwards to the four-argument form with a null component.
   */
  public static FormBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static FormBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    // inflateInternal inflates the layout and returns the binding the library maps to it. That
    // binding must be a FormBinding subtype, or the cast of the result fails.
    return inflateInternal(inflater, LayoutIds.ssnInputForm, root, attachToRoot, component);
  }
}
