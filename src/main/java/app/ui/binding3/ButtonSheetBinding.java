/*
 * Holds the views and variables of the button sheet layout: the root RelativeLayout, the title
 * TextView, an item view model and an injury-type click listener. A subclass receives the two
 * variables through the abstract setters. The static inflate overloads inflate
 * LayoutIds.buttonSheet and cast the result to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.ui.adapter.InsuranceBindingsKt;
import app.claim.InsuranceAgreementViewModel;
import databinding.ViewDataBinding;
import app.di.LayoutIds;

public abstract class ButtonSheetBinding extends ViewDataBinding {

    public final android.widget.RelativeLayout rootLayout;

    public final android.widget.TextView titleText;

  public InsuranceAgreementViewModel item;

  public app.ui.adapter.InjuryTypeClickListener listener;

    public ButtonSheetBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.RelativeLayout rootLayout, android.widget.TextView titleText
       ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.titleText = titleText;
    }

  public abstract void setListener( app.ui.adapter.InjuryTypeClickListener listener);

  public abstract void setItem( InsuranceAgreementViewModel item);

  public static ButtonSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is fetched and passed on.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }


  /**
   * Passes a null parent with attach false, so the returned root is detached and the caller must
   * add it to a view hierarchy itself.
   */
  public static ButtonSheetBinding inflate(@NonNull LayoutInflater inflater, Object component) {
    return (ButtonSheetBinding)inflateInternal(inflater, LayoutIds.buttonSheet, null, false, component);
  }
}
