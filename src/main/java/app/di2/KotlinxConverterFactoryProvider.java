package app.di2;

import inject.Factory;
import inject.NullChecks;

import retrofit2.Converter;

public abstract class KotlinxConverterFactoryProvider implements Factory<Converter.Factory> {
    public static Converter.Factory provide() {
        // Takes no inputs. Its Converter.Factory is the second argument to JsonConverterProvider.
        return (Converter.Factory) NullChecks.checkNotNull(NetworkModule.INSTANCE.provideKotlinxConverterFactory());
    }
}
