/*
 * Holds a current-location request and a cancellation token, and forwards both with a Location
 * task source to ScheduleItem.getCurrentLocation when the API machinery runs it.
 */
package app.location2;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.tasks.CancellationToken;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CurrentLocationCall implements RemoteCall {
  public final CurrentLocationRequest request;
  /**
   * Despite the field name this is a CancellationToken, passed through unchanged to
   * getCurrentLocation.
   */
  public final CancellationToken callback;

  public CurrentLocationCall(CurrentLocationRequest request, CancellationToken callback) {
    this.request = request;
    this.callback = callback;
  }

  /**
   * Casts the completer to a Location task source; the stored fields are not checked here.
   */
  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    // reading the client key initializes the API holder class
    Api.ClientKey clientKey = LocationServiceApi.clientKey;
    ((ScheduleItem) client).getCurrentLocation(request, callback, (TaskCompletionSource<Location>) completer);
  }
}
