/*
 * Holds the button, title, subtitle and price views of the button card layout and offers two
 * static inflate entry points. The one-argument form delegates to the two-argument form with a
 * null binding component, and that form inflates LayoutIds.buttonCard with no parent and without
 * attaching. Concrete subclasses supply the view references through the constructor.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.core_design.component.CommonButton;

import app.di.LayoutIds;
import w2.ViewDataBinding;

public abstract class ActionButtonBinding extends ViewDataBinding {

  public final CommonButton actionButton;

  public final TextView priceView;

  public final TextView subtitleView;

  public final TextView titleView;

  /**
   * The first three arguments go straight to the superclass, and each view argument is stored in a
   * final field, so these references are fixed for the life of the binding.
   */
  public ActionButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonButton actionButton, TextView titleView, TextView subtitleView, TextView priceView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.titleView = titleView;
    this.subtitleView = subtitleView;
    this.priceView = priceView;
  }

  public static ActionButtonBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  /**
   * Inflates with a null parent and attach set to false, so the returned root has no parent and
   * the caller must add it to a hierarchy.
   */
  public static ActionButtonBinding inflate(LayoutInflater inflater,
      Object _bindingComponent) {
    return v(inflater,
        LayoutIds.buttonCard, null, false, _bindingComponent);
  }
}
