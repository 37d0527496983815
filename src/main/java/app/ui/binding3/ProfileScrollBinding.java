/*
 * Declares the typed base for the scrolling profile layout. It holds an optional nested header
 * binding and six views, and provides inflate helpers that load the layout without a parent
 * through the data binding library. ProfileBinding supplies the views in a fixed constructor order
 * that differs from the field order here, so each argument is matched by parameter, not by
 * position in the field list.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

public abstract class ProfileScrollBinding extends ViewDataBinding {
  /**
   * Null when ProfileBinding's mapBindings did not find the header view, so users check it before
   * use.
   */
  @Nullable
  public final ConfirmDialogBinding headerBinding;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final TextView footerView;

  @NonNull
  public final TextView subtitleView;

  @NonNull
  public final TextView titleView;

  public ProfileScrollBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConfirmDialogBinding headerBinding, TextView titleView, NestedScrollView scrollView,
      ImageView imageView, ConstraintLayout container, TextView subtitleView,
      TextView footerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headerBinding = headerBinding;
    this.container = container;
    this.imageView = imageView;
    this.scrollView = scrollView;
    this.footerView = footerView;
    this.subtitleView = subtitleView;
    this.titleView = titleView;
  }

  @NonNull
  public static ProfileScrollBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ProfileScrollBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the caller receives a detached root view.
    return (ProfileScrollBinding) inflateInternal(inflater, LayoutIds.profileScroll, null, false, bindingComponent);
  }
}
