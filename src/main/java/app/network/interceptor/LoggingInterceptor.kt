package app.network.interceptor

import logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

/** Writes each request and response, headers and body, to the app's debug log. */
class LoggingInterceptor : Interceptor {
    private val delegate = HttpLoggingInterceptor { message -> Logger.log(message) }
        .apply { level = HttpLoggingInterceptor.Level.BODY }

    override fun intercept(chain: Interceptor.Chain): Response = delegate.intercept(chain)
}
