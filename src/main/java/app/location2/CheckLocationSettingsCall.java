/*
 * Runs one location-settings check against the remote service. It validates the request, then
 * calls checkLocationSettings directly with the task source wrapped in a
 * LocationSettingsResultCallback and null as the package name.
 */
package app.location2;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class CheckLocationSettingsCall implements RemoteCall {
  public final LocationSettingsRequest settingsRequest;

  public CheckLocationSettingsCall(LocationSettingsRequest settingsRequest) {
    this.settingsRequest = settingsRequest;
  }

  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    // The client is held as BaseGmsClient only to reach getService(), whose returned interface is
    // cast to LocationManagerService.
    BaseGmsClient gmsClient = (ScheduleItem) client;
    // Runs before any remote call, so a null request throws IllegalArgumentException here instead
    // of reaching the service.
    Preconditions.checkArgument(settingsRequest != null, "locationSettingsRequest can't be null");
    ((LocationManagerService) gmsClient.getService()).checkLocationSettings(settingsRequest, new LocationSettingsResultCallback((TaskCompletionSource<LocationSettingsResponse>) completer), null);
  }
}
