/*
 * Builds the app's HTTP stack once and exposes typed Retrofit services through the single enum
 * value instance. initialize must run before any service field is read, since each is lateinit and
 * is set only there. It builds four Retrofit objects: one for the main API, one for authentication
 * and two for the CDN host, each over its own OkHttpClient. The main and CDN clients share one
 * pipeline: common headers and query parameters, a network-level check that refreshes an expired
 * token through authService before the request leaves, and an error handler that logs out on 401.
 * checkRefreshApi runs the same expiry check asynchronously ahead of calls made from screens.
 */
package com.valdevio.dallalia.presentation.common.network

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import buildinfo.BuildConfig
import com.valdevio.dallalia.presentation.common.rx.rxbus.RxBus
import com.valdevio.dallalia.presentation.common.rx.rxbus.model.GoMain
import com.valdevio.dallalia.presentation.model.DdocDocToken
import com.valdevio.dallalia.presentation.model.UserManager
import org.joda.time.DateTime
import app.global.AppGlobals
import com.chuckerteam.chucker.api.ChuckerInterceptor as HttpInspector
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.concurrent.TimeUnit
import logging.Logger
import okhttp3.Interceptor
import app.network.BackendOverride
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * A single-value enum gives one object per process, so the service fields set by initialize are
 * shared by every caller.
 */
enum class Retro {
    instance;

    companion object {
        private const val BASE_URL = "https://api.clinic.example"
        private const val SERVER_STATUS_URL = "https://cdn.clinic.example"
        /**
         * This value is in seconds. It applies separately to the read, connect and write timeouts
         * of the auth client and of each client not built for map search, so each phase may take
         * up to 20 seconds.
         */
        private const val TIMEOUT_TIME = 20L

        // API Version
        const val VERSION2 = "/v2"
        const val VERSION3 = "/v3"

        /**
         * 이미지 requestBody로 만들어주는 함수
         */
        @JvmStatic
        fun makeRequestBody(imagePath: String): RequestBody {
            // asRequestBody passes no media type, so the body carries no Content-Type of its own.
            // The file is opened only when the body is written, so a bad path fails at send time
            // rather than here.
            return File(imagePath).asRequestBody()
        }
    }

    /**
     * 인증관련 처리
     */
    private lateinit var authService: AuthService

    /**
     * 접수 관련 처리
     */
    lateinit var receptionService: ReceptionService

    /**
     * 실시간 체크인 - 소아과 진료 - 증명서 발급 관련
     */
    lateinit var pediatricService: PediatricService

    /**
     * 병원/약국 관련
     */
    lateinit var hospitalService: HospitalService

    /**
     * CDN 관련
     */
    lateinit var ddocdocCdnService: DdocdocCdnService

    /**
     * CDN 관련 (로그 없음)
     */
    lateinit var ddocdocCdnServiceNoLogger: DdocdocCdnServiceNoLogger

    /**
     * These fields are set only by initialize, like those above, and reading any of them before it
     * runs throws UninitializedPropertyAccessException.
     */
    lateinit var loginService: LoginService
    lateinit var paymentService: PaymentService
    lateinit var paymentWebService: PaymentWebService
    lateinit var prescriptionService: PrescriptionService
    lateinit var receiptService: ReceiptService
    lateinit var reservationService: ReservationService
    lateinit var userService: UserService

    /**
     * 인증관련 OkHttpClient 생성하는 함수
     */
    private fun createAuthOkHttpClient(): OkHttpClient {
        // BackendOverride goes first, so it runs before the header and query interceptors. Unlike
        // createOkHttpClient, this client has no token refresh, no error handler and no HTTP
        // inspector, and its logging is added in all builds.
        val builder = OkHttpClient.Builder().addInterceptor(BackendOverride)
            .readTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
            .connectTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
            .writeTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
            // 공통 헤더
            .addInterceptor(Interceptor {
                // header replaces any value the service already set. Both identity headers fall
                // back to an empty string when AppGlobals.accessToken is null, and the token is
                // read on each request, so a new value applies without rebuilding the client.
                val request = it.request().newBuilder()
                    .header("Accept", "application/json")
                    .header("dd-app-version", "10.29.2")
                    .header("dd-platform", "android")
                    .header("dd-device-id", AppGlobals.accessToken ?: "")
                    .header("dd-device-model", Build.MODEL)
                    .header("dd-device-os-version", String.format("%s", Build.VERSION.RELEASE))
                    .header("DDOCDOC-IDENTITY", AppGlobals.accessToken ?: "")
                    .build()
                it.proceed(request)
            })
            .addInterceptor(CustomHttpLoggingInterceptor())
            // 공통 쿼리 파라미터
            .addInterceptor(Interceptor {
                val url = it.request().url.newBuilder()
                // addQueryParameter appends, so a platform or appVersion already present in the
                // service URL would be sent twice. The logging interceptor is added before this
                // one, so the request it is handed lacks these parameters.
                url.addQueryParameter("platform", "android")
                url.addQueryParameter("appVersion", "10.29.2")
                val request = it.request()
                it.proceed(request.newBuilder().url(url.build()).build())
            })

        return builder.build()
    }

    /**
     * OkHttpClinet 생성
     */
    private fun createOkHttpClient(context: Context, isLogging: Boolean, isDDocDocMapSearch: Boolean): OkHttpClient {

        // Each call makes a new builder, so each client gets its own connection pool and
        // interceptor chain. Application interceptors run in the order they are added below.
        val builder = OkHttpClient.Builder().addInterceptor(BackendOverride)

        if (isDDocDocMapSearch) {
            // Map search uses 500 ms for each phase instead of 20 seconds.
            builder
                .readTimeout(500L, TimeUnit.MILLISECONDS)
                .connectTimeout(500L, TimeUnit.MILLISECONDS)
                .writeTimeout(500L, TimeUnit.MILLISECONDS)
        } else {
            builder
                .readTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
                .connectTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
                .writeTimeout(TIMEOUT_TIME, TimeUnit.SECONDS)
        }

        // 공통 헤더
        builder.addInterceptor(Interceptor {
            val request = it.request().newBuilder()
                .header("Accept", "application/json")
                .header("dd-app-version", "10.29.2")
                .header("dd-platform", "android")
                .header("dd-device-id", AppGlobals.accessToken ?: "")
                .header("dd-device-model", Build.MODEL)
                .header("dd-device-os-version", String.format("%s", Build.VERSION.RELEASE))
                .build()
            it.proceed(request)
        })

        // SSO 공통 헤더
        builder.addInterceptor(Interceptor {
            // This runs right after the common headers and sends the same access token that goes
            // out as dd-device-id.
            val request = it.request().newBuilder()
                .header("DDOCDOC-IDENTITY", AppGlobals.accessToken ?: "")
                .build()
            it.proceed(request)
        })

        // 공통 쿼리 파라미터
        builder.addInterceptor(Interceptor {
            val url = it.request().url.newBuilder()
            url.addQueryParameter("platform", "android")
            url.addQueryParameter("appVersion", "10.29.2")
            val request = it.request()
            it.proceed(request.newBuilder().url(url.build()).build())
        })

        // 토큰 만료시, 토큰 리프래시 부분 체크
        builder.addNetworkInterceptor(Interceptor {
            // Runs as a network interceptor, after every application interceptor, so it sees the
            // final URL with the added query parameters. The refresh call goes through
            // authService, whose client has no refresh interceptor, so a refresh never triggers
            // another refresh.
            // Only the token check and refresh hold the lock; the request proceeds outside it.
            it.proceed(synchronized(this@Retro) {
                var request = it.request()
                // A request counts as expired only when the stored expiry parses to a time before
                // now, so a null or empty expiry lets the request go on without a refresh. For
                // example, an expiry one minute in the past gives true and triggers a blocking
                // refresh.
                val isRefresh = DdocDocToken.getExpireDate()?.let { expireDate -> if (expireDate.isEmpty()) false else DateTime(expireDate).isBeforeNow } ?: false
                // These two values are only logged.
                val header = DdocDocToken.getTokenHeader()
                val refreshHeader = DdocDocToken.getRefreshTokenHeader()

                Logger.debug("request : $request , isRefresh : $isRefresh, $header, $refreshHeader")

                if (checkWhiteListUrl(request.url.toUrl().path)) { // 아래의 url은 check 하지 않는다.
                    request
                } else if (isRefresh) { // 토큰이 만료된경우에만.

                    // refresh 체크
                    runCatching {
                        // blockingGet holds this network thread and the lock until the refresh
                        // ends, so other requests reaching this interceptor wait and then read the
                        // stored expiry again. runCatching turns any error into null.
                        authService.postAuthRefresh().blockingGet()
                    }.getOrNull()?.let {
                        DdocDocToken.saveToken(it)
                        // Authorization is set only on success, from the header saved just before.
                        request = request.newBuilder().header("Authorization", DdocDocToken.getTokenHeader() ?: "").build()
                    } ?: kotlin.run {
                        // On failure the user is cleared and the request still goes out, with no
                        // Authorization header added here. If the server answers 401, the error
                        // handler below posts GoMain.
                        UserManager.clearUserInfo()
                    }
                    request
                } else if (!DdocDocToken.getTokenHeader().isNullOrEmpty()) {
                    // 토큰이 유효한 토큰인 경우에만 header 정보 추가.
                    request.newBuilder().header("Authorization", DdocDocToken.getTokenHeader() ?: "").build()
                } else {
                    request
                }
            })
        })

        // 에러 핸들러
        builder.addInterceptor(Interceptor {
            // This is an application interceptor, so it runs before the network interceptor above
            // and sees the final response on the way back. Successful responses pass through
            // untouched.
            var response: Response

            val request = it.request()
            response = it.proceed(request)
            var response_string: String? = ""

            if (!response.isSuccessful) {
                // string() consumes the body, so the failed response cannot be read again. The
                // text is kept so the error can be rebuilt below.
                response_string = response.body?.string()

                Logger.error("interceptor error response url : " + request.url.toUrl().path +
                        "\ninterceptor error response code : " + response.code +
                        "\ninterceptor error response message: " + response.message +
                        "\ninterceptor error response body: " + response_string)

                response_string?.let {
                    when {
                        // 토큰 만료
                        !it.contains("<html>") && response.code == 401 -> {
                            if (!checkWhiteListUrl(request.url.toUrl().path)) {
                                // 토큰이 expired 인 경우는 모두 로그아웃
                                UserManager.clearUserInfo()
                                RxBus.post(GoMain())
                            }
                        }
                    }

                    // Every failed response with a body ends here. The body text is rewrapped with
                    // no media type into an HttpException that keeps the status code, so callers
                    // receive a thrown error instead of a Response. When the body is null, the
                    // failed response is returned as is.
                    throw HttpException(retrofit2.Response.error<Any>(it.toResponseBody(null), response))
                }
            }

            response

        })

        // Custom logging is added only in non-debug builds and only when isLogging is true, so the
        // CDN client built with false never gets it.
        if (!BuildConfig.DEBUG && isLogging) {
            builder.addInterceptor(CustomHttpLoggingInterceptor())
        }

        // This is added last, so the HTTP inspector sees each request after every other
        // application interceptor has changed it.
        builder.addInterceptor(
            HttpInspector.Builder(context)
                .build()
        )

        return builder.build()

    }

    /**
     * 접근 주소에 토큰관련 작업을 하지 않을 화이트리스트 루틴
     * @param url
     */
    private fun checkWhiteListUrl(url: String): Boolean {
        // Paths are matched by substring, so any path containing one of these fragments, such as
        // /v2/auth/kakao/callback, is exempt from token handling and from the logout on 401.
        return false
                || url.contains("/auth/local")
                || url.contains("/auth/facebook")
                || url.contains("/auth/naver")
                || url.contains("/auth/kakao")
    }

    /**
     * 화면에서 호출하는 API 호출전에 토큰의 만료시간을 체크해서 만료인지 확인하고 만료가 된경우 리프레쉬 토큰을 사용하여 토큰을 가져오기위하여 호출하는 작업을 하나 추가.
     * @param onSuccess
     */
    @SuppressLint("CheckResult")
    fun checkRefreshApi(onSuccess: () -> Unit, onError: ((Throwable) -> Unit)? = null) {

        // This uses the same expiry rule as the network interceptor.
        val isRefresh = DdocDocToken.getExpireDate()?.let { expireDate ->
            if (expireDate.isEmpty()) {
                false
            } else {
                DateTime(expireDate).isBeforeNow
            }
        } ?: false

        if (isRefresh) { // 토큰이 만료된경우에만.
            // The refresh runs on the io scheduler and its result comes back on the main thread.
            // The returned Disposable is dropped, so the call cannot be cancelled.
            authService.postAuthRefresh()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        DdocDocToken.saveToken(it)
                        onSuccess()
                    },
                    { error ->
                        // 토큰이 expired 인 경우는 모두 로그아웃
                        if (error is HttpException) {
                            error.response()?.let {
                                if (it.code() == 401) {
                                    // Only an HTTP 401 from the refresh clears the user. Other
                                    // errors, such as timeouts, keep the session, and onError
                                    // receives every error.
                                    UserManager.clearUserInfo()
                                }
                            }
                        }
                        onError?.invoke(error)
                    }
                )
        } else {
            // When the token has not expired, onSuccess runs at once on the caller's thread; on
            // the refresh path it runs later on the main thread.
            onSuccess()
        }

    }

    fun initialize(context: Context) {

        // Each builder shares AppGlobals.gson. Retrofit asks the call adapter factories in order,
        // so RxJava 3 return types match the first factory and RxJava 2 types fall through to the
        // second.
        val retroFited = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(createOkHttpClient(context,true, false))
            .addConverterFactory(GsonConverterFactory.create(AppGlobals.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            // Most of the services answer RxJava 2 types (io.reactivex), which the RxJava 3 adapter does not make.
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .build()

        // This builder has only the RxJava 3 adapter, so AuthService methods must return RxJava 3
        // types.
        val authRetroFited = Retrofit.Builder()
            .baseUrl(BASE_URL)
            .client(createAuthOkHttpClient())
            .addConverterFactory(GsonConverterFactory.create(AppGlobals.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

        val cdnRetroFited = Retrofit.Builder()
            .baseUrl(SERVER_STATUS_URL)
            .client(createOkHttpClient(context,true, false))
            .addConverterFactory(GsonConverterFactory.create(AppGlobals.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

        // This uses the same host as cdnRetroFited but is built with isLogging false.
        val cdnRetroFited2 = Retrofit.Builder()
            .baseUrl(SERVER_STATUS_URL)
            .client(createOkHttpClient(context,false, false))
            .addConverterFactory(GsonConverterFactory.create(AppGlobals.gson))
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

        // authService is used by both the network interceptor and checkRefreshApi, so calling
        // checkRefreshApi before initialize throws, because the field is lateinit.
        this.authService = authRetroFited.create(AuthService::class.java)
        this.receptionService = retroFited.create(ReceptionService::class.java)
        this.pediatricService = retroFited.create(PediatricService::class.java)
        this.hospitalService = retroFited.create(HospitalService::class.java)
        this.ddocdocCdnService = cdnRetroFited.create(DdocdocCdnService::class.java)
        this.ddocdocCdnServiceNoLogger = cdnRetroFited2.create(DdocdocCdnServiceNoLogger::class.java)
        this.loginService = retroFited.create(LoginService::class.java)
        this.paymentService = retroFited.create(PaymentService::class.java)
        this.paymentWebService = retroFited.create(PaymentWebService::class.java)
        this.prescriptionService = retroFited.create(PrescriptionService::class.java)
        this.receiptService = retroFited.create(ReceiptService::class.java)
        this.reservationService = retroFited.create(ReservationService::class.java)
        this.userService = retroFited.create(UserService::class.java)
    }

}
