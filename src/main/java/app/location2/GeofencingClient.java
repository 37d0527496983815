/*
 * Gives the app its geofencing operations. Each method wraps its arguments in a RemoteCall and
 * builds a TaskApiCall with a method key. It submits that through GoogleApi.doWrite and returns
 * the Task that the call's completer finishes.
 */
package app.location2;

import android.app.PendingIntent;
import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.tasks.Task;

import java.util.List;

import locationapi.GeofencingApi;

public final class GeofencingClient extends GoogleApi implements GeofencingApi {
  public GeofencingClient(Context context) {
    // Binds to LocationServiceApi.api with no options and Settings.DEFAULT_SETTINGS, the same
    // wiring LocationSettingsClient uses.
    super(context, LocationServiceApi.api, Api.ApiOptions.NO_OPTIONS, Settings.DEFAULT_SETTINGS);
  }

  @Override
  public final Task<Void> addGeofences(GeofencingRequest geofencingRequest, PendingIntent intent) {
    // Method key 2424 is used only for adding; both removal paths share 2425.
    return doWrite(TaskApiCall.builder().run(new AddGeofencesCall(geofencingRequest, intent)).setMethodKey(2424).build());
  }

  @Override
  public final Task<Void> removeGeofences(PendingIntent intent) {
    return doWrite(TaskApiCall.builder().run(new RemoveGeofencesByIntentCall(intent)).setMethodKey(2425).build());
  }

  @Override
  public final Task<Void> removeGeofencesByIds(List<String> requestIds) {
    // Shares key 2425 with removeGeofences(PendingIntent); only the RemoteCall differs, passing
    // ids instead of an intent.
    return doWrite(TaskApiCall.builder().run(new RemoveGeofencesByIdsCall(requestIds)).setMethodKey(2425).build());
  }
}
