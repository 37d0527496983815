/*
 * Sends location manager calls across the binder boundary. Each method obtains a parcel, writes
 * its arguments in the fixed order the remote side reads them, and sends a numeric transaction
 * code. Parcelables go through StateHandler2.writeParcelable and callback binders through
 * writeStrongInterface. Methods with results use transactAndReadParcel, decode the reply and
 * recycle it; the rest call transact.
 */
package app.location2;

import android.app.PendingIntent;
import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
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

public final class LocationManagerServiceProxy extends ColorPalette implements LocationManagerService {
  public LocationManagerServiceProxy(IBinder delegate) {
    super(delegate, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
  }

  @Override
  public final ICancelToken getCurrentLocation(CurrentLocationRequest request, zzee callback) throws RemoteException {
    // Argument order must match the remote reader: the request first, then the zzee parcelable.
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeParcelable(data, callback);
    // Code 92 is the parcelable-callback counterpart of requestCurrentLocation's code 87.
    Parcel reply = transactAndReadParcel(92, data);
    // The reply holds a cancel-token binder converted through ICancelToken.Stub.asInterface; the
    // reply is recycled only after this read.
    ICancelToken result = ICancelToken.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final void flushLocations(zzee callback, IStatusCallback callback2) throws RemoteException {
    Parcel data = obtainParcel();
    // The first argument, named callback here, is the zzee parcelable; the status callback follows
    // it as a binder.
    StateHandler2.writeParcelable(data, callback);
    StateHandler2.writeStrongInterface(data, callback2);
    transact(89, data);
  }

  @Override
  public final void getLastLocation(LastLocationRequest request, zzee callback) throws RemoteException {
    // Code 90 is the parcelable-callback counterpart of requestLastLocation's code 82.
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeParcelable(data, callback);
    transact(90, data);
  }

  @Override
  public final ICancelToken requestCurrentLocation(CurrentLocationRequest request, LocationStatusCallback callback) throws RemoteException {
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeStrongInterface(data, callback);
    // Reads the reply exactly as getCurrentLocation does.
    Parcel reply = transactAndReadParcel(87, data);
    ICancelToken result = ICancelToken.Stub.asInterface(reply.readStrongBinder());
    reply.recycle();
    return result;
  }

  @Override
  public final void checkLocationSettings(LocationSettingsRequest request, HospitalListAdapter callback, String packageName) throws RemoteException {
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    // The callback is written as a binder, so the remote side can call back into this process.
    StateHandler2.writeStrongInterface(data, callback);
    // the package name argument is not sent; null is written instead
    data.writeString(null);
    transact(63, data);
  }

  @Override
  public final void addGeofencesWithIntent(GeofencingRequest request, PendingIntent pendingIntent, GeofencerCallbacks callback) throws RemoteException {
    // Writes the same request and PendingIntent as addGeofences; only the callback type and code
    // differ, 57 here and 97 there.
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeParcelable(data, pendingIntent);
    StateHandler2.writeStrongInterface(data, callback);
    transact(57, data);
  }

  @Override
  public final void removeGeofences(zzem request, GeofencerCallbacks callback) throws RemoteException {
    // Code 74 with a GeofencerCallbacks binder; removeGeofencesWithStatus sends the same zzem
    // parcelable under code 98 with an IStatusCallback.
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeStrongInterface(data, callback);
    transact(74, data);
  }

  @Override
  public final void removeGeofencesWithStatus(zzem request, IStatusCallback callback) throws RemoteException {
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeStrongInterface(data, callback);
    transact(98, data);
  }

  @Override
  public final void requestLocationUpdates(zzee request, LocationRequest callback, IStatusCallback callback2) throws RemoteException {
    Parcel data = obtainParcel();
    // Order is the zzee parcelable, then the LocationRequest as a second parcelable, then the
    // status binder.
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeParcelable(data, callback);
    StateHandler2.writeStrongInterface(data, callback2);
    transact(88, data);
  }

  @Override
  public final void requestLastLocation(LastLocationRequest request, LocationStatusCallback callback) throws RemoteException {
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeStrongInterface(data, callback);
    transact(82, data);
  }

  @Override
  public final void addGeofences(GeofencingRequest request, PendingIntent pendingIntent, IStatusCallback callback) throws RemoteException {
    Parcel data = obtainParcel();
    StateHandler2.writeParcelable(data, request);
    StateHandler2.writeParcelable(data, pendingIntent);
    StateHandler2.writeStrongInterface(data, callback);
    transact(97, data);
  }

  @Override
  public final void setLocationAvailability(zzei request) throws RemoteException {
    Parcel data = obtainParcel();
    // The zzei parcelable is the whole payload; no callback is sent and no reply is read.
    StateHandler2.writeParcelable(data, request);
    transact(59, data);
  }

  @Override
  public final Location queryLastLocation() throws RemoteException {
    // Sends an argument-free parcel under code 7, then decodes the Location from the reply before
    // recycling it.
    Parcel reply = transactAndReadParcel(7, obtainParcel());
    Location result = StateHandler2.readParcelable(reply, Location.CREATOR);
    reply.recycle();
    return result;
  }
}
