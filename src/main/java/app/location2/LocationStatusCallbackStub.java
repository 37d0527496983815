/*
 * Receives location-status callback transactions, decoding the status and location from each one
 * before calling onLocationResult.
 */
package app.location2;

import android.location.Location;
import android.os.Parcel;

import com.google.android.gms.common.api.Status;

public abstract class LocationStatusCallbackStub extends FamilyAddContract implements LocationStatusCallback {

  public LocationStatusCallbackStub() {
    super("com.google.android.gms.location.internal.ILocationStatusCallback");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Only code 1 is handled; any other code returns false, marking it unhandled.
    switch (code) {
      case 1:
        // Status is read before Location, which must match the order the sender wrote them.
        Status status = StateHandler2.readParcelable(data, Status.CREATOR);
        Location location = StateHandler2.readParcelable(data, Location.CREATOR);
        StateHandler2.enforceNoDataAvail(data);
        onLocationResult(status, location);
        break;
      default:
        return false;
    }
    return true;
  }
}
