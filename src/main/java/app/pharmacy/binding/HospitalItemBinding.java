/*
 * Declares the view fields of a hospital list item and the nullable HospitalEntity.Response they
 * show. Subclasses supply setItem and pass every view in through the constructor. The static
 * inflate methods create an instance from the favoriteHospitalItem layout, and the three-argument
 * form forwards DataBindingUtil.getDefaultComponent().
 */
package app.pharmacy.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.valdevio.dallalia.core_design.component.FlowConstraintLayout;
import com.valdevio.dallalia.domain.entity.hospital.HospitalEntity;

import databinding.ViewDataBinding;

public abstract class HospitalItemBinding extends ViewDataBinding {
  /**
   * Marked nullable, as are featuresFlow and the three dividers, so callers outside the binding
   * should check these five before use; the icon and text views carry no such mark.
   */
  @Nullable
  public final FlowConstraintLayout badgesFlow;

  @Nullable
  public final FlowConstraintLayout featuresFlow;

  public final ImageView icon;

  public final TextView addressText;

  public final TextView titleText;

  public final TextView locationText;

  public final TextView departmentText;

  public final TextView scheduleText;

  @Nullable
  public final View firstDivider;

  @Nullable
  public final View secondDivider;

  @Nullable
  public final View thirdDivider;

  /**
   * Set by the subclass's setItem; getItem returns this field directly.
   */
  @Nullable
  public HospitalEntity.Response item;

  /**
   * Stores each view as passed, after handing the first three arguments to the superclass.
   */
  public HospitalItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FlowConstraintLayout badgesFlow, FlowConstraintLayout featuresFlow, ImageView icon,
      TextView addressText, TextView titleText, TextView locationText, TextView departmentText,
      TextView scheduleText, View firstDivider, View secondDivider, View thirdDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.badgesFlow = badgesFlow;
    this.featuresFlow = featuresFlow;
    this.icon = icon;
    this.addressText = addressText;
    this.titleText = titleText;
    this.locationText = locationText;
    this.departmentText = departmentText;
    this.scheduleText = scheduleText;
    this.firstDivider = firstDivider;
    this.secondDivider = secondDivider;
    this.thirdDivider = thirdDivider;
  }

  /**
   * The implementation stores the item and marks a rebind; null is allowed.
   */
  public abstract void setItem(@Nullable HospitalEntity.Response item);

  @Nullable
  public HospitalEntity.Response getItem() {
    return item;
  }

  /**
   * Uses the default component and otherwise behaves like the four-argument overload.
   */
  @NonNull
  public static HospitalItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static HospitalItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast holds only while the favoriteHospitalItem layout produces this binding type.
    return (HospitalItemBinding) ViewDataBinding.inflateInternal(inflater, app.di.LayoutIds.favoriteHospitalItem, root, attachToRoot, component);
  }
}
