/*
 * Gives the app its location-settings check, submitting a CheckLocationSettingsCall through the
 * GoogleApi machinery.
 */
package app.location2;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.LocationSettingsRequest;
import com.google.android.gms.location.LocationSettingsResponse;
import com.google.android.gms.tasks.Task;

import locationapi.SettingsApi;

public final class LocationSettingsClient extends GoogleApi implements SettingsApi {
  public LocationSettingsClient(Context context) {
    super(context, LocationServiceApi.api, Api.ApiOptions.NO_OPTIONS, Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final Task<LocationSettingsResponse> checkLocationSettings(LocationSettingsRequest request) {
    // Uses doRead, unlike the geofencing client's doWrite, with method key 2426. A null request is
    // rejected only when CheckLocationSettingsCall runs.
    return doRead(TaskApiCall.builder().run(new CheckLocationSettingsCall(request)).setMethodKey(2426).build());
  }
}
