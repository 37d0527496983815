/*
 * Declares the typed base for the info layout. It holds the five text views found in that layout
 * and a SnsLinkViewModel slot that concrete bindings fill through setViewModel. Its static inflate
 * helpers load the layout through the data binding library and cast the result.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import login.SnsLinkViewModel;

public abstract class InfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView hintView;

  @NonNull
  public final TextView labelView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final TextView valueView;

  /**
   * Written by the subclass setter; this class never assigns it.
   */
  public SnsLinkViewModel mViewModel;

  public InfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView hintView, TextView labelView, TextView subtitleView, TextView titleView,
      TextView valueView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.hintView = hintView;
    this.labelView = labelView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
    this.valueView = valueView;
  }

  public abstract void setViewModel(@Nullable SnsLinkViewModel viewModel);

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The one-argument form delegates with a null binding component.
    return inflate(inflater, null);
  }

  @NonNull
  public static InfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // Inflated with no parent and attachToRoot false, so the returned root view is detached and
    // the caller must add it to a hierarchy.
    return (InfoBinding) inflateInternal(inflater, LayoutIds.info, null, false, bindingComponent);
  }
}
