/*
 * Declares the root layout and title view of the item info layout, plus two bound values: an
 * InsuranceAgreementViewModel summary and a DiseaseClickListener detail. Subclasses implement the
 * setters for both values. inflate creates the layout with no parent view and does not attach it.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.claim.InsuranceAgreementViewModel;
import app.di.LayoutIds;

public abstract class ItemInfoBinding extends w2.n_2 {
  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final TextView titleView;

  public InsuranceAgreementViewModel mSummary;

  public app.ui.adapter.DiseaseClickListener mDetail;

  /**
   * Views are stored as given; the local field count goes to the superclass unchanged.
   */
  public ItemInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rootLayout, TextView titleView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rootLayout = rootLayout;
    this.titleView = titleView;
  }

  public abstract void setSummary(@Nullable InsuranceAgreementViewModel summary);

  public abstract void setDetail(@Nullable app.ui.adapter.DiseaseClickListener detail);

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    return inflate(inflater, null);
  }

  @NonNull
  public static ItemInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The parent is null and attachToRoot is false, so the caller must add the returned root view
    // to a parent itself.
    return ViewDataBinding.<ItemInfoBinding>inflateInternal(inflater, LayoutIds.itemInfo, null, false, component);
  }
}
