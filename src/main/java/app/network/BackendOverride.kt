package app.network

import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.Response

/**
 * The setting that points the base URLs the code names at another server on this machine: the system
 * property `dallalia.backend` (for example `http://127.0.0.1:8080/`), which the start sets. Each client adds
 * this interceptor; while the setting is unset, requests go where the code sends them.
 */
object BackendOverride : Interceptor {
    const val PROPERTY = "dallalia.backend"

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val backend = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }

    /** [url] pointed at the setting's server, for the clients that don't go through OkHttp (the AWS KMS client). */
    fun endpoint(url: String): String {
        val backend = System.getProperty(PROPERTY)?.toHttpUrlOrNull() ?: return url
        val target = url.toHttpUrlOrNull() ?: return url
        return target.newBuilder().scheme(backend.scheme).host(backend.host).port(backend.port).build().toString()
    }
}
