/*
 * Returns the LocalStore that RetrofitServiceFactory.createLocalStore builds from a Context,
 * without any Retrofit builder or client. A null result throws NullPointerException.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import app.remote.api.LocalStore;

public abstract class LocalStoreProvider implements Factory<LocalStore> {
    public static LocalStore provide(Context context) {
        return (LocalStore) Preconditions.checkNotNull(RetrofitServiceFactory.INSTANCE.createLocalStore(context));
    }
}
