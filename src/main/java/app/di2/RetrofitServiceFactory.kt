/*
 * Supplies the dependency graph with a storage holder built on the application context and one
 * Retrofit proxy for each remote API interface. Every provider follows the same path: it takes the
 * injected Retrofit.Builder and OkHttpClient, attaches the client, sets a base URL for the server
 * the interface talks to, calls build() and asks the new Retrofit for an implementation of its
 * declared return type. No provider carries a scope annotation, so each injection point runs its
 * provider again and gets a fresh Retrofit instance and proxy. Retrofit.Builder setters change the
 * builder they are called on, so the client and base URL set here stay on that builder object
 * after the provider returns.
 */
package app.di2

import android.content.Context
import app.remote.api.AppContentApi
import app.remote.api.AddressApi
import app.remote.api.AuthAgreementApi
import app.remote.api.AuthApi
import app.remote.api.ReportApi as ClinicApi
import app.remote.api.MiscApi as CommonApi
import app.remote.api.CommunityApi
import app.remote.api.DocumentApi
import app.remote.api.DrugStoreApi
import app.remote.api.FamilyApi
import app.remote.api.FileUploadApi
import app.remote.api.GrowthChartApi
import app.remote.api.SolriViaApi
import app.remote.api.HospitalApi
import app.remote.api.HospitalPushApi
import app.remote.api.InfantApi
import app.remote.api.InsuranceApi
import app.remote.api.IntegrityApi
import app.remote.api.IntelligenceVersionApi
import app.remote.api.KakaoGeoCodeApi
import app.remote.api.LogApi
import app.remote.api.NaverMapApi
import app.remote.api.NotificationBadgeApi
import app.remote.api.PediatricApi
import app.remote.api.PrescriptionApi
import app.remote.api.PushApi
import app.remote.api.QrReceptionApi
import app.remote.api.QuestionnaireApi
import app.remote.api.ReceiptApi
import app.remote.api.ReceptionApi
import app.remote.api.ReceptionReviewApi
import app.remote.api.ReservationApi
import app.remote.api.MessageApi as ScheduleApi
import app.remote.api.SearchApi
import app.remote.api.TokenRefreshApi
import app.remote.api.UserAgreementApi
import app.remote.api.UserApi
import app.remote.api.WaitingApi
import app.remote.api.AppContextHolder
import app.remote.api.LocalStore
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import prescription.PrescriptionApi as PrescriptionRecordApi
import retrofit2.Retrofit
import retrofit2.create

/**
 * Dagger matches bindings by type, so each provider here must return a distinct type; two
 * providers for the same interface in the singleton component would fail the graph at compile
 * time. Imports renamed with "as" change the type's name only inside this file and do not change
 * the binding key.
 */
@Module
@InstallIn(SingletonComponent::class)
object RetrofitServiceFactory {

    /**
     * The application context outlives any Activity, so the holder cannot keep a finished screen
     * alive. Without a scope, each injection creates a separate AppContextHolder.
     */
    @Provides
    fun createLocalStore(@ApplicationContext context: Context): LocalStore = AppContextHolder(context)

    @Provides
    fun createApiService01(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReceptionReviewApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * build() reads the builder's current state, so client() and baseUrl() must run before it; a
     * builder with no base URL makes build() throw IllegalStateException.
     */
    @Provides
    fun createApiService02(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReceptionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService03(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReservationApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService04(retrofit: Retrofit.Builder, okHttpClient: OkHttpClient): SearchApi = retrofit.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService05(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AuthApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService06(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): IntegrityApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService07(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): UserApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService08(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): WaitingApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * The nested UserApi.UserIdentityApi is its own binding key, separate from the UserApi
     * provided just above, so both can be injected side by side.
     */
    @Provides
    fun createApiService09(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): UserApi.UserIdentityApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService10(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AddressApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    // Relies on the base URL already set on the injected builder.
    @Provides
    fun createApiService11(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): FileUploadApi = retrofitBuilder.client(okHttpClient).build().create()

    /**
     * Runs after the file-upload provider without resetting anything else. Only the client and
     * base URL are set again, so converters or adapters already on the injected builder carry
     * over.
     */
    @Provides
    fun createApiService12(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): CommunityApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * The base URL switches to an external host, but the same OkHttpClient is attached. Any
     * interceptors configured on that client therefore also run for requests sent to this host.
     */
    @Provides
    fun createKakaoService(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): KakaoGeoCodeApi = retrofitBuilder.client(okHttpClient).baseUrl("https://dapi.kakao.com").build().create()

    /**
     * The binding key here is app.remote.api.MiscApi. CommonApi is only this file's alias for it,
     * so other code injects it as MiscApi.
     */
    @Provides
    fun createApiService13(retrofit: Retrofit.Builder, okHttpClient: OkHttpClient): CommonApi = retrofit.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * Like the geocoding provider above, this one points the builder at an external host while
     * reusing the shared OkHttpClient.
     */
    @Provides
    fun createNaverService(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): NaverMapApi = retrofitBuilder.client(okHttpClient).baseUrl("https://naveropenapi.apigw.ntruss.com").build().create()

    /**
     * Uses the same OkHttpClient as every other provider, so token-refresh requests pass through
     * the same client configuration as the requests they serve.
     */
    @Provides
    fun createApiService14(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): TokenRefreshApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()


    /**
     * PrescriptionRecordApi is prescription.PrescriptionApi, a different type from
     * app.remote.api.PrescriptionApi provided further down. The alias lets both be provided here
     * without their identical simple names clashing.
     */
    @Provides
    fun createApiService15(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PrescriptionRecordApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService16(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): HospitalPushApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createCdnService01(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): GrowthChartApi = retrofitBuilder.client(okHttpClient).baseUrl("https://cdn.app.example").build().create()

    /**
     * Shares the CDN host with GrowthChartApi but still builds a separate Retrofit instance,
     * because nothing here caches the built Retrofit between providers.
     */
    @Provides
    fun createCdnService02(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AppContentApi = retrofitBuilder.client(okHttpClient).baseUrl("https://cdn.app.example").build().create()

    @Provides
    fun createApiService17(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): NotificationBadgeApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService18(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): DocumentApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService19(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): DrugStoreApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService20(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): FamilyApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService21(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): SolriViaApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService22(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): IntelligenceVersionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService23(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): HospitalApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * The parameter is named retrofit but holds the Retrofit.Builder; the chain is the same as in
     * the other providers.
     */
    @Provides
    fun createApiService24(retrofit: Retrofit.Builder, okHttpClient: OkHttpClient): InfantApi = retrofit.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService25(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): InsuranceApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService26(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PediatricApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()


    /**
     * The log interface is the only one pointed at the log host, so moving logging to another
     * server means changing only this URL.
     */
    @Provides
    fun createLogService(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): LogApi = retrofitBuilder.client(okHttpClient).baseUrl("https://log.app.example").build().create()


    @Provides
    fun createApiService27(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AuthAgreementApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * ScheduleApi is this file's alias for app.remote.api.MessageApi, and the binding key is
     * MessageApi.
     */
    @Provides
    fun createApiService28(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ScheduleApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * ClinicApi is this file's alias for app.remote.api.ReportApi; consumers inject ReportApi.
     */
    @Provides
    fun createApiService29(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ClinicApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService30(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): UserAgreementApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * This PrescriptionApi comes from app.remote.api and does not clash with the aliased
     * prescription.PrescriptionApi binding, because the two are distinct types.
     */
    @Provides
    fun createApiService31(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PrescriptionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService32(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PushApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService33(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): QrReceptionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createApiService34(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): QuestionnaireApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * Like every provider above, this returns a new proxy on each injection; holding one instance
     * across callers requires a scope annotation on the provider.
     */
    @Provides
    fun createApiService35(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReceiptApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()
}
