/*
 * Wraps a remote binder as a FusedLocationCallback, giving ColorPalette the descriptor string that
 * names the interface.
 */
package app.location2;

import android.os.IBinder;

public final class FusedLocationCallbackProxy extends ColorPalette implements FusedLocationCallback {
  public FusedLocationCallbackProxy(IBinder delegate) {
    super(delegate, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
  }
}
