/*
 * Receives geofencer callback transactions. It reads each payload in the order the sender wrote
 * it, then calls the matching abstract result method on the subclass.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.Parcel;

public abstract class GeofencerCallbacksStub extends FamilyAddContract implements GeofencerCallbacks {
  public GeofencerCallbacksStub() {
    super("com.google.android.gms.location.internal.IGeofencerCallbacks");
  }

  @Override
  public final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
    // Codes 1 and 2 share one payload shape, an int status followed by a string array, while code
    // 3 carries a PendingIntent in place of the array. Unknown codes return false.
    switch (code) {
      case 1:
        int statusCode1 = data.readInt();
        // Parcel.createStringArray returns null when the sender wrote a null array, so
        // onAddGeofencesResult must accept a null requestIds.
        String[] strings1 = data.createStringArray();
        StateHandler2.enforceNoDataAvail(data);
        onAddGeofencesResult(statusCode1, strings1);
        break;
      case 2:
        int statusCode2 = data.readInt();
        // Same read order as code 1; only the callback receiving the values differs.
        String[] strings2 = data.createStringArray();
        StateHandler2.enforceNoDataAvail(data);
        onRemoveGeofencesByIdsResult(statusCode2, strings2);
        break;
      case 3:
        int statusCode3 = data.readInt();
        PendingIntent pendingIntent = StateHandler2.readParcelable(data, PendingIntent.CREATOR);
        StateHandler2.enforceNoDataAvail(data);
        onRemoveGeofencesByIntentResult(statusCode3, pendingIntent);
        break;
      default:
        return false;
    }
    return true;
  }
}
