/*
 * Payment navigation contract: navigate takes a hospital id plus result and dismiss callbacks, and
 * createIntent builds an Intent.
 */
package app.dialog3;

import android.content.Context;
import android.content.Intent;

public interface PaymentNavigator {

    void navigate(Context context, String hospitalId, kotlin.jvm.functions.Function1<String, kotlin.Unit> onResult, kotlin.jvm.functions.Function0<kotlin.Unit> onDismiss);

    Intent createIntent(Context context);
}
