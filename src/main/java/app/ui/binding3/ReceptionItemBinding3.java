/*
 * Data-binding class for the reception item layout. It holds final references to the layout's
 * views and a bindable ReceptionItem that concrete subclasses receive through setReceptionItem.
 * Both inflate overloads end in ViewDataBinding.inflateInternal with LayoutIds.receptionItem; the
 * shorter form only supplies the default binding component. Because the class is abstract,
 * instances come from inflation rather than from direct construction.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.di.LayoutIds;

import com.valdevio.dallalia.core_design.component.CommonButton;
import com.valdevio.dallalia.presentation.model.medical_record.ReceptionItem;

public abstract class ReceptionItemBinding3 extends ViewDataBinding {
  /**
   * The barrier and the guideline are constraint helpers from the layout; they are kept as fields
   * but show no content.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final CommonButton btnAction;

  @NonNull
  public final TextView btnActionTime;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final TextView nameView;

  @NonNull
  public final ImageView navArrow;

  @NonNull
  public final View riseBorder;

  @NonNull
  public final TextView timeView;

  @NonNull
  public final TextView tvDoctor;

  @NonNull
  public final TextView tvState;

  @NonNull
  public final TextView tvStation;

  @NonNull
  public final TextView tvSymptom;

  @NonNull
  public final TextView tvSymptomPre;

  @Bindable
  public ReceptionItem mReceptionItem;

  public ReceptionItemBinding3(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, CommonButton btnAction, TextView btnActionTime, Guideline guideline,
      ImageView ivStatus, TextView nameView, ImageView navArrow, View riseBorder, TextView timeView,
      TextView tvDoctor, TextView tvState, TextView tvStation, TextView tvSymptom,
      TextView tvSymptomPre) {
    // Passes the binding component, root view and local field count up to ViewDataBinding before
    // the view references are stored.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.btnAction = btnAction;
    this.btnActionTime = btnActionTime;
    this.guideline = guideline;
    this.ivStatus = ivStatus;
    this.nameView = nameView;
    this.navArrow = navArrow;
    this.riseBorder = riseBorder;
    this.timeView = timeView;
    this.tvDoctor = tvDoctor;
    this.tvState = tvState;
    this.tvStation = tvStation;
    this.tvSymptom = tvSymptom;
    this.tvSymptomPre = tvSymptomPre;
  }

  /**
   * Left to concrete subclasses; this call is the way a ReceptionItem reaches the views.
   */
  public abstract void setReceptionItem(@Nullable ReceptionItem receptionItem);

  @NonNull
  public static ReceptionItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot) {
    // The default component is looked up and the binding is inflated with it.
    // Delegates with the default binding component, which may be null if none is set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ReceptionItemBinding3 inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
    // Inflates LayoutIds.receptionItem and returns its binding; attachToRoot decides whether the
    // new view is added to root.
    return ViewDataBinding.<ReceptionItemBinding3>inflateInternal(inflater, LayoutIds.receptionItem, root, attachToRoot, bindingComponent);
  }
}
