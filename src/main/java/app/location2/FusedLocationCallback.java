/*
 * Callback contract implemented by FusedLocationCallbackStub for incoming calls and
 * FusedLocationCallbackProxy for outgoing ones.
 */
package app.location2;

import android.os.IInterface;

import com.google.android.gms.internal.location.zzl;

public interface FusedLocationCallback extends IInterface {
  void onLocationResult(zzl locationResult);
  void onCompleted();
}
