/*
 * Base broadcast receiver that injects its dependencies lazily, on the first onReceive. It asks
 * the context's component for a PrescriptionAlarmInjector and passes itself in as a
 * PrescriptionAlarmReceiver. Subclasses that override onReceive get their injected fields only
 * after calling this version. The volatile flag and the lock make the injection run at most once,
 * even when calls overlap.
 */
package alarm2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdevio.dallalia.receiver.PrescriptionAlarmReceiver;

import dagger.hilt.android.internal.managers.BroadcastReceiverComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class PrescriptionAlarmReceiverBase extends BroadcastReceiver {
    public volatile boolean injected = false;
    public final Object injectionLock = new Object();

    public void inject(Context context) {
        if (!injected) {
            synchronized (injectionLock) {
                if (!injected) {
                    ((PrescriptionAlarmInjector) BroadcastReceiverComponentManager.generatedComponent(context))
                            .injectReceiver(((PrescriptionAlarmReceiver) UnsafeCasts.unsafeCast(this)));

                    // Set only after injectReceiver returns, so if injection throws, the next
                    // onReceive tries again.
                    injected = true;
                }
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        inject(context);
    }
}
