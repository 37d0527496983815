/*
 * Declares the thumbnail image and three text views of a payment row. It also holds two bound
 * variables, a one-argument click callback and the payment, each set through an abstract setter.
 * The static factories pass LayoutIds.paymentItem, the caller's parent and the attach flag to
 * w2.n_2.v and cast the result. The three-argument overload forwards a null component.
 */
package app.ui.binding3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.di.LayoutIds;

public abstract class PaymentItemBinding extends w2.n_2 {

  public final TextView cardNumberText;
  public final TextView nicknameText;
  public final TextView payMethodText;
  public final ImageView thumbnailImage;

  /**
   * A raw Function1, so its argument and result types are not checked at compile time.
   */
  public kotlin.jvm.functions.Function1 clickHandler;

  public com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment.Payment payment;

  /**
   * Views come in the order thumbnail, nickname, card number, pay method, and subclasses must pass
   * them by position in that order.
   */
  public PaymentItemBinding(Object bindingComponent, View root, int localFieldCount,
      ImageView thumbnailImage, TextView nicknameText, TextView cardNumberText,
      TextView payMethodText) {
    super(bindingComponent, root, localFieldCount);
    this.thumbnailImage = thumbnailImage;
    this.nicknameText = nicknameText;
    this.cardNumberText = cardNumberText;
    this.payMethodText = payMethodText;
  }

  public abstract void setClickHandler(kotlin.jvm.functions.Function1 ClickHandler);

  public abstract void setPayment(
      com.valdevio.dallalia.shared.model.reception.payment.WrappingPayment.Payment Payment);

  public static PaymentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot) {
    // The value from getDefaultComponent() is not used. Null is forwarded as the component.
    androidx.databinding.DataBindingUtil.getDefaultComponent();
    return inflate(inflater, root, attachToRoot, null);
  }

  public static PaymentItemBinding inflate(LayoutInflater inflater,
      ViewGroup root, boolean attachToRoot, Object component) {
    return (PaymentItemBinding) w2.n_2.v(inflater, LayoutIds.paymentItem, root, attachToRoot,
        component);
  }
}
