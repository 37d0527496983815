/*
 * Holds the four views of an icon-and-text layout, two ImageViews and two TextViews, as final
 * fields that the constructor sets once. Inflates that layout through
 * ViewDataBinding.inflateInternal, which returns the concrete binding cast to this abstract type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class IconTextBinding extends ViewDataBinding {

  public final TextView bottomView;

  public final ImageView leftIcon;

  public final ImageView rightIcon;

  public final TextView topView;

  public IconTextBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftIcon, ImageView rightIcon, TextView topView, TextView bottomView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
    this.topView = topView;
    this.bottomView = bottomView;
  }

  public static IconTextBinding inflate(LayoutInflater inflater) {
    // The default component's return value is discarded, and the call below passes null as the
    // component.
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  public static IconTextBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // Inflated with no parent and attachToParent false, so the caller must add the returned root
    // to a container itself.
    return  (IconTextBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.ICON_TEXT, null, false, bindingComponent);
  }


}
