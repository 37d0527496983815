/*
 * Declares the typed base that InsuranceDetailBinding extends. It keeps the checkbox, icon,
 * container, recycler view and title of the item-list layout, plus the two view model fields that
 * the subclass reads in its binding pass. The inflate helpers load the layout without a parent and
 * cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.claim.InsuranceAgreementViewModel;
import app.claim.InsuranceListViewModel;
import app.di.LayoutIds;

public abstract class ItemListBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ImageView iconView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleView;

  /**
   * Set by InsuranceDetailBinding.setViewModel and read there to reach the agreement check state
   * and list LiveData.
   */
  public InsuranceAgreementViewModel mViewModel;

  /**
   * Source of the selected-item LiveData that supplies the icon URL in the subclass.
   */
  public InsuranceListViewModel mDetailState;

  public ItemListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkBox, ImageView iconView, LinearLayout container, RecyclerView recyclerView,
      TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkBox = checkBox;
    this.iconView = iconView;
    this.container = container;
    this.recyclerView = recyclerView;
    this.titleView = titleView;
  }

  public abstract void setViewModel(@Nullable InsuranceAgreementViewModel viewModel);

  public abstract void setDetailState(@Nullable InsuranceListViewModel detailState);

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // No parent and attachToRoot false, so the returned root must be added to a hierarchy by the
    // caller.
    return (ItemListBinding) inflateInternal(inflater, LayoutIds.itemList, null, false, bindingComponent);
  }
}
