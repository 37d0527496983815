/*
 * Returns the Availability object that StorageModule.createStorage produces for the given Context,
 * and throws NullPointerException if that call returns null.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.state2.Availability;

public abstract class AvailabilityProvider implements Factory<Availability> {
    public static Availability provide(Context context) {
        return (Availability) Preconditions.checkNotNull(StorageModule.INSTANCE.createStorage(context));
    }
}
