/*
 * Copies the outcome of a Location task into another task source, so the inner task's result or
 * failure becomes the outer task's.
 */
package app.location2;

import android.location.Location;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;

public final class LocationTaskCallback implements Continuation<Location, Void> {
  public final TaskCompletionSource<Location> completer;

  public LocationTaskCallback(TaskCompletionSource<Location> completer) {
    this.completer = completer;
  }

  @Override
  public final Void then(Task<Location> task) throws Exception {
    // reading the client key initializes the API holder class
    Api.ClientKey clientKey = LocationServiceApi.clientKey;
    // A cancelled task has no exception, so requireNonNull throws NullPointerException out of then
    // and the completer stays unset.
    if (task.isSuccessful()) completer.setResult(task.getResult());
    else completer.setException(Objects.requireNonNull(task.getException()));
    // The outcome lives in the completer, so the Void continuation returns null.
    return null;
  }
}
