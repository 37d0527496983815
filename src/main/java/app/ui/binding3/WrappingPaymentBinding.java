/*
 * Holds the label view of a direct-payment item and two variables, a WrappingPayment.Direct and a
 * one-argument Kotlin function presenter, whose setters the concrete binding implements. Inflation
 * uses LayoutIds.wrappingPaymentItem.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment;

import app.di.LayoutIds;

public abstract class WrappingPaymentBinding extends ViewDataBinding {
   public final TextView label;

   public WrappingPayment.Direct payment;

   /**
    * A Function1 taking one argument; null until setPresenter runs.
    */
   public kotlin.jvm.functions.Function1 presenter;

   public WrappingPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
       TextView label) {
      super(_bindingComponent, _root, _localFieldCount);
      this.label = label;
   }

   public abstract void setPayment(WrappingPayment.Direct payment);

   public abstract void setPresenter(kotlin.jvm.functions.Function1 presenter);

   @NonNull
   public static WrappingPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
       ViewGroup root, boolean attachToRoot) {
      DataBindingUtil.getDefaultComponent();
      // Delegates to the four-argument form with a null component.
      return inflate(inflater, root, attachToRoot, null);
   }

   @NonNull
   public static WrappingPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable
       ViewGroup root, boolean attachToRoot, @Nullable Object component) {
      return ViewDataBinding.inflateInternal(inflater, LayoutIds.wrappingPaymentItem, root, attachToRoot, component);
   }
}
