/*
 * Geofence result callbacks; each receives an int status code with either a request-id array or a
 * PendingIntent.
 */
package app.location2;

import android.app.PendingIntent;
import android.os.IInterface;

public interface GeofencerCallbacks extends IInterface {
  void onAddGeofencesResult(int statusCode, String[] requestIds);
  void onRemoveGeofencesByIdsResult(int statusCode, String[] requestIds);
  void onRemoveGeofencesByIntentResult(int statusCode, PendingIntent pendingIntent);
}
