/*
 * Decorates every outgoing OkHttp request with platform and appVersion query parameters and a
 * fixed set of headers. It reads the bearer value and the device id from the app's private shared
 * preferences.
 */
package app.network.interceptor

import android.content.Context
import android.os.Build
import okhttp3.Interceptor
import okhttp3.Response

class ApiHeaderInterceptor(
    private val context: Context
) : Interceptor  {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url.newBuilder()

        url.addQueryParameter("platform", "android")
        url.addQueryParameter("appVersion", "10.29.2")

        // The preferences file is named after the package. A missing key becomes an empty string,
        // so the Authorization header then reads just Bearer followed by a space. Each header call
        // replaces a same-named header already on the request.
        val sharedPreference = context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
        val builder = request.newBuilder()
            .header("Accept", "application/json")
            .header("Authorization", "Bearer ${sharedPreference.getString(PREF_REFRESH_TOKEN, "")}")
            .header("dd-app-version", "10.29.2")
            .header("dd-platform", "android")
            .header("dd-device-id", "${sharedPreference.getString(PREF_DEVICE_UUID, "")}")
            .header("dd-device-model", Build.MODEL)
            .header("dd-device-os-version", String.format("%s", Build.VERSION.RELEASE))
            .url(url.build())


        return chain.proceed(builder.build())
    }

    companion object {
        const val PREF_REFRESH_TOKEN = "DDOCDOC_NEW_REFRESH_TOKEN"
        const val PREF_DEVICE_UUID = "PREF_ANDROID_DEVICE_UUID"
    }
}
