/*
 * Abstract data binding base for the rounded button row layout. It holds a RoundedButton, two
 * images and a label, and declares no variables. The inflate methods inflate
 * LayoutIds.rounded_button_row through inflateInternal and cast the result, so the concrete
 * binding created for that layout is returned; the three-argument form passes a null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import com.valdevio.dallalia.component.RoundedButton;

public abstract class RoundedButtonRowBinding extends ViewDataBinding {
  public final RoundedButton actionButton;

  public final ImageView leftImage;

  public final ImageView rightImage;

  public final TextView label;

  /**
   * Copies the four views in parameter order. The two ImageViews share a type, so swapping them in
   * a subclass still compiles.
   */
  public RoundedButtonRowBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundedButton actionButton, ImageView leftImage, ImageView rightImage, TextView label) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.label = label;
  }

  @NonNull
  public static RoundedButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  @NonNull
  public static RoundedButtonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Attaches the view to root only when attachToRoot is true. The cast throws ClassCastException
    // if the binding for rounded_button_row is not of this type.
    return (RoundedButtonRowBinding)inflateInternal(inflater, LayoutIds.rounded_button_row, root, attachToRoot, bindingComponent);
  }
}
