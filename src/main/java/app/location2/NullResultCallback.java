/*
 * Ignores the task's outcome and returns null; its only effect is reading
 * LocationServiceApi.clientKey. One shared instance is reused.
 */
package app.location2;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

public final class NullResultCallback implements Continuation<Location, Void> {
  public static final NullResultCallback instance = new NullResultCallback();

  @Override
  public final Void then(Task<Location> task) {
    // reading the client key initializes the API holder class
    Api.ClientKey clientKey = LocationServiceApi.clientKey;
    return null;
  }
}
