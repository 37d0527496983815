/*
 * Fetches the last known location without keeping any state, so one shared instance serves every
 * caller.
 */
package app.location2;

import android.location.Location;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.RemoteCall;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class LastLocationCall implements RemoteCall {
  public static final LastLocationCall instance = new LastLocationCall();

  /**
   * A fresh default LastLocationRequest is built on each call, so callers cannot supply their own
   * request options.
   */
  @Override
  public final void accept(Object client, Object completer) throws RemoteException {
    ((ScheduleItem) client).getLastLocation(new LastLocationRequest.Builder().build(), (TaskCompletionSource<Location>) completer);
  }
}
