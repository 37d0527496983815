/*
 * Removes geofences registered under a PendingIntent through the same ScheduleItem.removeGeofences
 * path used for removal by ids.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class RemoveGeofencesByIntentCall implements RemoteCall {
  public final PendingIntent intent;

  public RemoveGeofencesByIntentCall(PendingIntent intent) {
    this.intent = intent;
  }

  /**
   * Converts the intent with zzem.f, then passes it with the Void task source to
   * ScheduleItem.removeGeofences.
   */
  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    ((ScheduleItem) client).removeGeofences(zzem.f(intent), (TaskCompletionSource<Void>) completer);
  }
}
