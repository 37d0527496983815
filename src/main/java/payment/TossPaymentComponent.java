package payment;

import com.valdevio.dallalia.ui.view.payment.TossPaymentWebViewActivity;

/**
 * Fills TossPaymentWebViewActivity's injected fields; the app's component implements it and Hilt_TossPaymentWebViewActivity calls it once.
 */
public interface TossPaymentComponent {
    void injectTossPaymentWebViewActivity(TossPaymentWebViewActivity target);
}
