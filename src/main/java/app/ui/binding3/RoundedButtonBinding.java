/*
 * Holds the single RoundedButton of the rounded_button layout and inflates that layout through the
 * data binding library, which returns the concrete binding mapped to it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.component.RoundedButton;

import app.di.LayoutIds;

@SuppressWarnings("unused")
public abstract class RoundedButtonBinding extends ViewDataBinding {

  /**
   * The Rounded Button.
   */
  public final RoundedButton button;

  /**
   * Stores the button passed by the concrete binding; nothing checks it for null.
   */
  public RoundedButtonBinding(Object bindingComponent, View root, int localFieldCount,
      RoundedButton button) {
    super(bindingComponent, root, localFieldCount);
    this.button = button;
  }

  public static RoundedButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    // Forwards to the four-argument form with a null component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static RoundedButtonBinding inflate(LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object component) {
    return inflateInternal(inflater, LayoutIds.rounded_button, root, attachToRoot, component);
  }
}
