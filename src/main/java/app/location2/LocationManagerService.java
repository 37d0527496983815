/*
 * Declares the calls this code makes on the remote location manager service;
 * LocationManagerServiceProxy implements them as binder transactions. Void methods report results,
 * if any, through a callback argument. requestCurrentLocation and getCurrentLocation instead
 * return an ICancelToken, and queryLastLocation returns a Location directly.
 */
package app.location2;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.IStatusCallback;
import com.google.android.gms.common.internal.ICancelToken;
import com.google.android.gms.internal.location.zzee;
import com.google.android.gms.internal.location.zzei;
import com.google.android.gms.internal.location.zzem;
import com.google.android.gms.location.CurrentLocationRequest;
import com.google.android.gms.location.GeofencingRequest;
import com.google.android.gms.location.LastLocationRequest;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationSettingsRequest;

public interface LocationManagerService extends IInterface {
  /**
   * The only method here with neither a callback argument nor a return value.
   */
  void setLocationAvailability(zzei request) throws RemoteException;
  void addGeofences(GeofencingRequest request, PendingIntent pendingIntent, IStatusCallback callback) throws RemoteException;
  /**
   * Differs from addGeofences only in taking GeofencerCallbacks instead of an IStatusCallback.
   */
  void addGeofencesWithIntent(GeofencingRequest request, PendingIntent pendingIntent, GeofencerCallbacks callback) throws RemoteException;
  void removeGeofences(zzem request, GeofencerCallbacks callback) throws RemoteException;
  /**
   * Same zzem request as removeGeofences, but results arrive through an IStatusCallback.
   */
  void removeGeofencesWithStatus(zzem request, IStatusCallback callback) throws RemoteException;
  void requestLastLocation(LastLocationRequest request, LocationStatusCallback callback) throws RemoteException;
  ICancelToken requestCurrentLocation(CurrentLocationRequest request, LocationStatusCallback callback) throws RemoteException;
  /**
   * The second parameter, named callback, is actually a LocationRequest and is sent as a
   * parcelable, not a binder.
   */
  void requestLocationUpdates(zzee request, LocationRequest callback, IStatusCallback callback2) throws RemoteException;
  void checkLocationSettings(LocationSettingsRequest request, HospitalListAdapter callback, String packageName) throws RemoteException;
  /**
   * Counterpart of requestLastLocation that takes a zzee parcelable instead of a
   * LocationStatusCallback binder.
   */
  void getLastLocation(LastLocationRequest request, zzee callback) throws RemoteException;
  /**
   * Counterpart of requestCurrentLocation taking a zzee parcelable; it still returns an
   * ICancelToken.
   */
  ICancelToken getCurrentLocation(CurrentLocationRequest request, zzee callback) throws RemoteException;
  void flushLocations(zzee request, IStatusCallback callback) throws RemoteException;
  /**
   * Takes no arguments and returns the Location decoded from the service's reply.
   */
  Location queryLastLocation() throws RemoteException;
}
