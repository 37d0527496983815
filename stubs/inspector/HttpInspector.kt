// Stand-in for the HTTP inspector library (a debug tool that records each call for an in-app
// viewer), which is not served here. It keeps the interceptor's place in the chain and passes
// every request and response through unchanged.
package inspector

import android.content.Context
import okhttp3.Interceptor
import okhttp3.Response

class HttpInspector private constructor() : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(chain.request())

    class Builder(@Suppress("UNUSED_PARAMETER") context: Context) {
        fun build(): HttpInspector = HttpInspector()
    }
}
