/*
 * Declares the typed base for the item layout. It holds one title view plus fields for an
 * InsuranceItemClickListener and an InsuranceListViewModel, which concrete bindings set through
 * the abstract setters. Its inflate helpers load the layout through the data binding library.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.claim.InsuranceListViewModel;
import app.di.LayoutIds;
import app.ui.adapter.InsuranceItemClickListener;

public abstract class ItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView titleView;

  public InsuranceItemClickListener mListener;

  public InsuranceListViewModel mDetailState;

  public ItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleView = titleView;
  }

  public abstract void setListener(
      @Nullable InsuranceItemClickListener listener);

  public abstract void setDetailState(@Nullable InsuranceListViewModel detailState);

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // Delegates with a null binding component.
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the caller receives a detached root view.
    return (ItemBinding) inflateInternal(inflater, LayoutIds.item, null, false, bindingComponent);
  }
}
