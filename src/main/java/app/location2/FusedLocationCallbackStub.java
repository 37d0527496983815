/*
 * Receives fused-location callback transactions. It decodes each one by its code and forwards it
 * to the abstract callback methods that subclasses implement.
 */
package app.location2;

import android.os.Parcel;

import com.google.android.gms.internal.location.zzl;

public abstract class FusedLocationCallbackStub extends FamilyAddContract implements FusedLocationCallback {

  public FusedLocationCallbackStub() {
    super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Code 1 reads one zzl parcelable for onLocationResult, and code 2 has no payload and calls
    // onCompleted. Any other code returns false, marking it unhandled.
    switch (code) {
      case 1:
        zzl locationResult = StateHandler2.readParcelable(data, zzl.CREATOR);
        StateHandler2.enforceNoDataAvail(data);
        onLocationResult(locationResult);
        break;
      case 2:
        onCompleted();
        break;
      default:
        return false;
    }
    return true;
  }
}
