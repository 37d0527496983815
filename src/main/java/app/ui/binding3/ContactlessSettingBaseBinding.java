/*
 * Base of the contactless setting screen's data binding. It holds two included InfoRowBinding
 * rows, a settings ImageButton, two text views and the ContactlessViewModel variable. Both inflate
 * methods inflate LayoutIds.contactless_setting with no parent and without attaching, so the
 * caller must add the returned root to a container itself.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;
import contactless2.ContactlessViewModel;

public abstract class ContactlessSettingBaseBinding extends ViewDataBinding {
  public final InfoRowBinding firstInclude;

  public final InfoRowBinding secondInclude;

  public final ImageButton settingButton;

  public final TextView titleText;

  public final TextView descriptionText;

  /**
   * Public and written by ContactlessSettingBinding.setViewModel. Assigning the field directly
   * skips the dirty flag and the rebind request that setViewModel makes, so the views would not
   * update.
   */
  public ContactlessViewModel viewModel;

  public ContactlessSettingBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      InfoRowBinding firstInclude, InfoRowBinding secondInclude, ImageButton settingButton,
      TextView titleText, TextView descriptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
    this.settingButton = settingButton;
    this.titleText = titleText;
    this.descriptionText = descriptionText;
  }

  public abstract void setViewModel(@Nullable ContactlessViewModel viewModel);

  @NonNull
  public static ContactlessSettingBaseBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ContactlessSettingBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The cast throws ClassCastException if the binding created for contactless_setting is not of
    // this type.
    return (ContactlessSettingBaseBinding)inflateInternal(inflater, LayoutIds.contactless_setting, null, false, bindingComponent);
  }
}
