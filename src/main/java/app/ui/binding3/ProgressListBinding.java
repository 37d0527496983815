/*
 * Declares the views of a progress list layout and two variables whose setters a concrete subclass
 * must provide. The views are count, footer and message text views, a progress bar and a
 * MaxHeightRecyclerView. The variables are a Kotlin Function1 view model and a PaymentViewModel UI
 * handler. The static inflate methods build that subclass from LayoutIds.PROGRESS_LIST through
 * inflateInternal and cast it back to this type.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.core_design.component.MaxHeightRecyclerView;

import app.di.LayoutIds;
import app.payment.viewmodel.PaymentViewModel;

public abstract class ProgressListBinding extends ViewDataBinding {

  public final TextView countView;

  public final TextView footerView;

  public final MaxHeightRecyclerView listView;

  public final TextView messageView;

  public final ProgressBar progressBar;

  /**
   * These two fields are public and not final, unlike the view fields, so they can change after
   * construction.
   */
  public kotlin.jvm.functions.Function1 mViewModel;

  public PaymentViewModel mUiHandler;

  public ProgressListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView countView, ProgressBar progressBar, MaxHeightRecyclerView listView,
      TextView footerView, TextView messageView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.countView = countView;
    this.progressBar = progressBar;
    this.listView = listView;
    this.footerView = footerView;
    this.messageView = messageView;
  }

  public abstract void setViewModel(kotlin.jvm.functions.Function1 viewModel);

  public abstract void setUiHandler(PaymentViewModel PaymentViewModel);

  public static ProgressListBinding inflate(LayoutInflater inflater) {
    DataBindingUtil.getDefaultComponent();
    // The default component's result is unused, and null is passed as the component.
    return inflate(inflater, null);
  }

  public static ProgressListBinding inflate(LayoutInflater inflater,
      Object bindingComponent) {
    // No parent is given and attachToParent is false, so the caller must attach the returned root.
    return  (ProgressListBinding) ViewDataBinding.inflateInternal(inflater, LayoutIds.PROGRESS_LIST, null, false, bindingComponent);
  }


}
