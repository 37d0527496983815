/*
 * Binder callback carrying a Status together with a Location, decoded by
 * LocationStatusCallbackStub.
 */
package app.location2;

import android.location.Location;
import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface LocationStatusCallback extends IInterface {
  void onLocationResult(Status status, Location location);
}
