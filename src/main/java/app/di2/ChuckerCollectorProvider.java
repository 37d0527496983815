/*
 * Creates the ChuckerCollector for a Context through NetworkModule.provideChuckerCollector.
 * ChuckerInterceptorProvider takes this collector as input, so the collector has to exist first.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.chuckerteam.chucker.api.ChuckerCollector;

import android.content.Context;

public abstract class ChuckerCollectorProvider implements Factory<ChuckerCollector> {
    public static ChuckerCollector provide(Context context) {
        return (ChuckerCollector) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideChuckerCollector(context));
    }
}
