/*
 * Builds the app's networking pieces as plain factory functions: OkHttp clients that differ in
 * timeouts and interceptor sets, Gson and kotlinx.serialization converters merged into one
 * converter factory, and a Retrofit builder that uses it. The outputs feed one another: the
 * exclusion strategy goes to Gson, Gson to its converter factory, and that plus the kotlinx
 * factory to provideJsonConverter and then provideRetrofitBuilder. Every client adds
 * BackendOverride as its first application interceptor, so each request passes through it before
 * any other interceptor. Nothing is cached here, and each provider call returns a new instance.
 */
package app.di2

import android.content.Context
import app.auth2.AuthClient
import app.callback2.SuspendCall
import app.network.converter.AnnotationAwareConverterFactory
import app.network.interceptor.ApiHeaderInterceptor
import app.network.interceptor.AuthErrorInterceptor
import app.network.interceptor.LoggingInterceptor
import app.network.interceptor.TokenAuthInterceptor
import remote.MainNavigator
import com.chuckerteam.chucker.api.ChuckerCollector
import com.chuckerteam.chucker.api.ChuckerInterceptor
import com.chuckerteam.chucker.api.RetentionManager.Period as RetentionPeriod
import com.valdevio.dallalia.shared.gson.strategy.AnnotationBasedExclusionStrategy
import com.google.gson.ExclusionStrategy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.util.concurrent.TimeUnit
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonBuilder
import okhttp3.MediaType.Companion.toMediaType
import app.network.BackendOverride
import okhttp3.OkHttpClient
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.kotlinx.serialization.asConverterFactory

object NetworkModule {
    /**
     * With 500 ms connect, read and write limits, a slow exchange fails with a timeout exception
     * instead of waiting. Logging is a network interceptor here, so it sees the request after
     * every application interceptor has run, including the token interceptor. Chucker comes before
     * the token interceptor and so gets the request before that interceptor runs.
     */
    fun provideFastClient(
        authHeaderInterceptor: TokenAuthInterceptor,
        loggingInterceptor: LoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(BackendOverride)
            .readTimeout(500, TimeUnit.MILLISECONDS)
            .writeTimeout(500, TimeUnit.MILLISECONDS)
            .connectTimeout(500, TimeUnit.MILLISECONDS)
            .addInterceptor(chuckerInterceptor)
            .addNetworkInterceptor(loggingInterceptor)
            .addInterceptor(authHeaderInterceptor)
            .build()
    }

    /**
     * Same 500 ms limits and interceptor order as provideFastClient, but without the token
     * interceptor.
     */
    fun provideFastLoggingClient(
        loggingInterceptor: LoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(BackendOverride)
            .readTimeout(500, TimeUnit.MILLISECONDS)
            .writeTimeout(500, TimeUnit.MILLISECONDS)
            .connectTimeout(500, TimeUnit.MILLISECONDS)
            .addInterceptor(chuckerInterceptor)
            .addNetworkInterceptor(loggingInterceptor)
            .build()
    }

    /**
     * Ten-second limits. Logging is an application interceptor placed before Chucker, so it runs
     * once per call rather than once per network attempt.
     */
    fun provideLoggingClient(
        loggingInterceptor: LoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(BackendOverride)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(chuckerInterceptor)
            .build()
    }

    /**
     * Same interceptor layout as provideLoggingClient; only the three limits differ, at 30 seconds
     * each.
     */
    fun provideLongTimeoutClient(
        loggingInterceptor: LoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .addInterceptor(BackendOverride)
            .readTimeout(30, TimeUnit.SECONDS)
            .connectTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(chuckerInterceptor)
            .build()
    }

    fun provideExclusionStrategy(): ExclusionStrategy {
        return AnnotationBasedExclusionStrategy()
    }

    /**
     * Gson applies the strategy to both serialization and deserialization, so a field it excludes
     * is neither written nor read.
     */
    fun provideGson(strategy: ExclusionStrategy): Gson {
        return GsonBuilder()
            .setExclusionStrategies(strategy)
            .create()
    }

    fun provideGsonConverterFactory(gson: Gson): GsonConverterFactory {
        return GsonConverterFactory.create(gson)
    }

    // Kotlinx.serialization용 JSON 설정
    fun configureJson(builder: JsonBuilder) {
        // With this set, JSON keys that have no matching property are skipped; without it,
        // decoding such a response throws.
        builder.ignoreUnknownKeys = true
    }

    fun provideKotlinxConverterFactory(): Converter.Factory {
        // The builder lambda passes its JsonBuilder receiver to configureJson, and request bodies
        // are written with the application/json media type.
        return Json { NetworkModule.configureJson(this) }.asConverterFactory("application/json".toMediaType())
    }

    fun provideJsonConverter(
        gsonConverter: GsonConverterFactory,
        kotlinXConverter: Converter.Factory
    ): AnnotationAwareConverterFactory {
        return AnnotationAwareConverterFactory(gsonConverter, kotlinXConverter)
    }

    fun provideRetrofitBuilder(jsonConverter: AnnotationAwareConverterFactory): Retrofit.Builder {
        // No base URL or client is set here, so callers must add a base URL before build(), which
        // otherwise throws, and must attach one of the clients above.
        return Retrofit.Builder()
            .addConverterFactory(jsonConverter)
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
    }

    fun provideLoggingInterceptor(): LoggingInterceptor {
        return LoggingInterceptor()
    }

    fun provideAuthHeaderInterceptor(context: Context): ApiHeaderInterceptor {
        return ApiHeaderInterceptor(context)
    }

    fun provideErrorInterceptor(navigatorInterface: MainNavigator): AuthErrorInterceptor {
        return AuthErrorInterceptor(navigatorInterface)
    }

    fun provideChuckerCollector(context: Context): ChuckerCollector {
        // Chucker clears captured transactions once they are older than one day.
        return ChuckerCollector(context, retentionPeriod = RetentionPeriod.ONE_DAY)
    }

    fun provideChuckerInterceptor(
        context: Context,
        chuckerCollector: ChuckerCollector
    ): ChuckerInterceptor {
        // The interceptor stores what it captures in the given collector, so
        // provideChuckerCollector must run first.
        return ChuckerInterceptor.Builder(context)
            .collector(chuckerCollector)
            .build()
    }

    // OkHttpClient
    fun provideErrorHandlingClient(
        commonAuthRefreshInterceptor: TokenAuthInterceptor,
        commonErrorInterceptor: AuthErrorInterceptor,
        loggingInterceptor : LoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        // The token interceptor is a network interceptor, so it runs only after logging, the error
        // interceptor and Chucker have run in that order, and it runs again for each redirect or
        // retry that reaches the network.
        return OkHttpClient.Builder()
            .addInterceptor(BackendOverride)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addNetworkInterceptor(commonAuthRefreshInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(commonErrorInterceptor)
            .addInterceptor(chuckerInterceptor)
            .build()
    }

    // OkHttpClient
    fun provideApiClient(
        authHeaderInterceptor: ApiHeaderInterceptor,
        loggingInterceptor: LoggingInterceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        // The header interceptor runs right after BackendOverride, so logging and Chucker see the
        // request it passes on.
        return OkHttpClient.Builder()
            .addInterceptor(BackendOverride)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addInterceptor(authHeaderInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(chuckerInterceptor)
            .build()
    }

    // OkHttpClient
    fun provideAuthRefreshClient(
        commonAuthRefreshInterceptor: TokenAuthInterceptor,
        chuckerInterceptor: ChuckerInterceptor
    ): OkHttpClient {
        // Minimal ten-second client: BackendOverride, Chucker, and the token interceptor at
        // network level, with no logging or error interceptor.
        return OkHttpClient.Builder()
            .addInterceptor(BackendOverride)
            .readTimeout(10, TimeUnit.SECONDS)
            .connectTimeout(10, TimeUnit.SECONDS)
            .writeTimeout(10, TimeUnit.SECONDS)
            .addNetworkInterceptor(commonAuthRefreshInterceptor)
            .addInterceptor(chuckerInterceptor)
            .build()
    }

    // Interceptor
    fun provideAuthRefreshInterceptor(
        authClient: AuthClient,
        suspendCall: SuspendCall
    ): TokenAuthInterceptor {
        // provideFastClient, provideErrorHandlingClient and provideAuthRefreshClient all take this
        // type, and each call builds a new one.
        return TokenAuthInterceptor(authClient, suspendCall)
    }
}
