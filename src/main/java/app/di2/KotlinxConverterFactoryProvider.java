/*
 * Supplies a Retrofit Converter.Factory from NetworkModule.provideKotlinxConverterFactory, with no
 * inputs. JsonConverterProvider accepts a Converter.Factory as its second argument.
 */
package app.di2;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Converter;

public abstract class KotlinxConverterFactoryProvider implements Factory<Converter.Factory> {
    public static Converter.Factory provide() {
        return (Converter.Factory) Preconditions.checkNotNull(NetworkModule.INSTANCE.provideKotlinxConverterFactory());
    }
}
