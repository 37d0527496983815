/*
 * Holds the views of a drug store list item and the nullable item shown in them. Subclasses supply
 * setItem and fill the view fields through the constructor. The static inflate methods build an
 * instance from the drugStoreItem layout, and the three-argument form passes
 * DataBindingUtil.getDefaultComponent() on to the four-argument one.
 */
package app.pharmacy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.domain.entity.drugstore.DrugStoreEntity;

import databinding.ViewDataBinding;

public abstract class DrugStoreItemBinding extends ViewDataBinding {
  public final ImageView firstIcon;

  public final ImageView secondIcon;

  public final ImageView thirdIcon;

  public final Space spacer;

  public final TextView addressText;

  public final TextView titleText;

  public final TextView locationText;

  public final TextView scheduleText;

  public final View divider;

  /**
   * Assigned by the subclass's setItem; getItem returns it as is, so it may be null.
   */
  @Nullable
  public DrugStoreEntity.Response item;

  /**
   * The first three arguments go to the superclass before any view field is set, and each view is
   * stored as given with no null check.
   */
  public DrugStoreItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView firstIcon, ImageView secondIcon, ImageView thirdIcon, Space spacer,
      TextView addressText, TextView titleText, TextView locationText, TextView scheduleText,
      View divider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstIcon = firstIcon;
    this.secondIcon = secondIcon;
    this.thirdIcon = thirdIcon;
    this.spacer = spacer;
    this.addressText = addressText;
    this.titleText = titleText;
    this.locationText = locationText;
    this.scheduleText = scheduleText;
    this.divider = divider;
  }

  public abstract void setItem(@Nullable DrugStoreEntity.Response item);

  @Nullable
  public DrugStoreEntity.Response getItem() {
    return item;
  }

  @NonNull
  public static DrugStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DrugStoreItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Throws ClassCastException if the drugStoreItem layout yields a binding of another type.
    return (DrugStoreItemBinding) ViewDataBinding.inflateInternal(inflater, app.di.LayoutIds.drugStoreItem, root, attachToRoot, component);
  }
}
