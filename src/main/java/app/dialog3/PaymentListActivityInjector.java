/*
 * Contract the activity's generated component is cast to for field injection.
 */
package app.dialog3;

import com.valdevio.dallalia.feature.payment.PaymentListActivity;

public interface PaymentListActivityInjector {
    void injectActivity(PaymentListActivity target);
}
