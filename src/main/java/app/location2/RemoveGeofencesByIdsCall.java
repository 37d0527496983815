/*
 * Removes geofences by request id through the same ScheduleItem.removeGeofences path used for
 * removal by intent.
 */
package app.location2;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.List;

public final class RemoveGeofencesByIdsCall implements RemoteCall {
  public final List<String> requestIds;

  public RemoveGeofencesByIdsCall(List<String> requestIds) {
    this.requestIds = requestIds;
  }

  /**
   * Converts the id list with zzem.b, then passes it with the Void task source to
   * ScheduleItem.removeGeofences.
   */
  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    ((ScheduleItem) client).removeGeofences(zzem.b(requestIds), (TaskCompletionSource<Void>) completer);
  }
}
