package app.dialog3;

import android.content.Context;
import android.content.Intent;

public interface PaymentNavigator {

    /**
     * Implementations are assigned to PaymentListActivity through
     * PaymentListInjectors.setNavigator.
     */
    void navigate(Context context, String hospitalId, Zp.l_2 onResult, Zp.a_2 onDismiss);

    Intent createIntent(Context context);
}
