/*
 * Carries a VisitedHospitalViewModel and a LocationRequest to ScheduleItem.requestLocationUpdates,
 * together with a Void task source, when the API machinery runs the call.
 */
package app.location2;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LocationRequestCall implements RemoteCall {
  /**
   * Passed through unchanged as the first argument to requestLocationUpdates.
   */
  public final VisitedHospitalViewModel manager;
  /**
   * Sent as the second argument; this class does not check it for null.
   */
  public final LocationRequest request;

  public LocationRequestCall(VisitedHospitalViewModel manager, LocationRequest request) {
    this.manager = manager;
    this.request = request;
  }

  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    // reading the client key initializes the API holder class
    Api.ClientKey clientKey = LocationServiceApi.clientKey;
    ((ScheduleItem) client).requestLocationUpdates(manager, request, (TaskCompletionSource<Void>) completer);
  }
}
