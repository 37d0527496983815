/*
 * Wraps a geofencing request and its PendingIntent so the GoogleApi task machinery can later run
 * them against the connected client.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class AddGeofencesCall implements RemoteCall {
  public final GeofencingRequest geofencingRequest;
  public final PendingIntent intent;

  public AddGeofencesCall(GeofencingRequest geofencingRequest, PendingIntent intent) {
    this.geofencingRequest = geofencingRequest;
    this.intent = intent;
  }

  /**
   * Casts the client to ScheduleItem and the completer to a Void task source, then hands both
   * stored values and that source to ScheduleItem.addGeofences.
   */
  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    ((ScheduleItem) client).addGeofences(geofencingRequest, intent, (TaskCompletionSource<Void>) completer);
  }
}
