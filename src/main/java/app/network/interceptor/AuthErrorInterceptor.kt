/*
 * Checks each response and, on a 401 from an endpoint outside the sign-in paths, finishes the
 * current screen and opens the main one through MainNavigator. Every response, successful or not,
 * is passed back unchanged.
 */
package app.network.interceptor

import app.logging.Logger
import okhttp3.Interceptor
import okhttp3.Response
import remote.MainNavigator

class AuthErrorInterceptor(private val navigatorInterface: MainNavigator) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val newRequest = chain.request()
        val response: Response = chain.proceed(newRequest)
        if (!response.isSuccessful) {
            Logger.d("interceptor error response code: ${response.code}")
            Logger.d("interceptor error response message: ${response.message}")
            // peekBody copies up to 8192 bytes without consuming the real body, so later readers
            // still get the full response.
            val responsePeek = response.peekBody(8192)
            val responseBody = responsePeek.use { it.string() }
            Logger.d("interceptor error response body: ${responseBody}")
            // An HTML error page is returned at once, skipping the 401 check.
            if (responseBody?.contains("<html>") == true) {
                return response
            }
            Logger.d("interceptor api error code : ${response.code}, url :${newRequest.url.toUrl().path} ")
            if (response.code == 401 && !newRequest.url.toUrl().path.isAuthPath()) {
                navigatorInterface.onFinish()
                navigatorInterface.goMain()
            }
        }
        return response
    }
    /**
     * A plain substring match, so any path containing one of these segments counts as a sign-in
     * path.
     */
    private fun String.isAuthPath() =
        contains("/auth/local") || contains("/auth/facebook") || contains("/auth/naver") || contains(
            "/auth/kakao",
        )
}
