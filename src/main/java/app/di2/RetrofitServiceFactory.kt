package app.di2

import android.content.Context
import app.remote.api.AppContentApi
import app.remote.api.AddressApi
import app.remote.api.AuthAgreementApi
import app.remote.api.AuthApi
import api.ClinicApi
import api.CommonApi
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
import api.PrescriptionApi
import app.remote.api.PushApi
import app.remote.api.QrReceptionApi
import app.remote.api.QuestionnaireApi
import app.remote.api.ReceiptApi
import app.remote.api.ReceptionApi
import app.remote.api.ReceptionReviewApi
import app.remote.api.ReservationApi
import api.ScheduleApi
import app.remote.api.SearchApi
import app.remote.api.TokenRefreshApi
import app.remote.api.UserAgreementApi
import app.remote.api.UserApi
import app.remote.api.WaitingApi
import app.remote.api.AppContextHolder
import api.AppContextHolderImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.OkHttpClient
import remote.PrescriptionRecordApi
import retrofit2.Retrofit
import retrofit2.create

/**
 * Every provider here is unscoped, so each injection point gets a newly built Retrofit and a new
 * service proxy even though the module lives in SingletonComponent. Dagger keys bindings by return
 * type, so each interface can be provided only once without a qualifier.
 */
@Module
@InstallIn(SingletonComponent::class)
object RetrofitServiceFactory {

    /**
     * The application context outlives any Activity, so the holder cannot keep a finished screen
     * alive. Without a scope, each injection creates a separate AppContextHolderImpl.
     */
    @Provides
    fun provideLocalStore(@ApplicationContext context: Context): AppContextHolder = AppContextHolderImpl(context)

    /**
     * Retrofit.Builder is mutable: client() and baseUrl() change the injected builder itself. They
     * do not work on a copy. If the builder binding were ever shared, the URL set here could leak
     * into other providers. The generic create() infers the service interface from the declared
     * return type.
     */
    @Provides
    fun createReceptionReviewApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReceptionReviewApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * A host-only base URL resolves to the root path "/". If a path segment such as "/v1" is
     * added, it must end in "/" or baseUrl() throws IllegalArgumentException.
     */
    @Provides
    fun createReceptionApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReceptionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createReservationApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReservationApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createSearchApi(retrofit: Retrofit.Builder, okHttpClient: OkHttpClient): SearchApi = retrofit.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createAuthApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AuthApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createIntegrityApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): IntegrityApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createUserApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): UserApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createWaitingApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): WaitingApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * The nested UserApi.UserIdentityApi is its own binding type, separate from UserApi, though
     * both point at the same host.
     */
    @Provides
    fun createUserIdentityApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): UserApi.UserIdentityApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createAddressApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AddressApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    // Relies on the base URL already set on the injected builder.
    @Provides
    fun createFileUploadApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): FileUploadApi = retrofitBuilder.client(okHttpClient).build().create()

    @Provides
    fun createCommunityApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): CommunityApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * This uses the same OkHttpClient as the app's own API. Any interceptors or authenticator on
     * that client also run for requests to this external host.
     */
    @Provides
    fun createKakaoService(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): KakaoGeoCodeApi = retrofitBuilder.client(okHttpClient).baseUrl("https://dapi.kakao.com").build().create()

    @Provides
    fun createCommonApi(retrofit: Retrofit.Builder, okHttpClient: OkHttpClient): CommonApi = retrofit.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * This is an external host on the shared client. Request headers added by client interceptors
     * are sent here as well.
     */
    @Provides
    fun createNaverService(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): NaverMapApi = retrofitBuilder.client(okHttpClient).baseUrl("https://naveropenapi.apigw.ntruss.com").build().create()

    /**
     * The token refresh service is built on the same injected client as the calls it refreshes
     * for. If the OkHttpClient provider ever depends on this API, Dagger rejects the graph as a
     * cycle.
     */
    @Provides
    fun createTokenRefreshApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): TokenRefreshApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()


    @Provides
    fun createPrescriptionRecordApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PrescriptionRecordApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createHospitalPushApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): HospitalPushApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    /**
     * This is served from the CDN host, not the API host. Moving it to the API host changes every
     * relative path it resolves.
     */
    @Provides
    fun createGrowthChartApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): GrowthChartApi = retrofitBuilder.client(okHttpClient).baseUrl("https://cdn.app.example").build().create()

    /**
     * This shares the CDN host with GrowthChartApi. Relative endpoint paths resolve against the
     * CDN root.
     */
    @Provides
    fun createAppContentApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AppContentApi = retrofitBuilder.client(okHttpClient).baseUrl("https://cdn.app.example").build().create()

    @Provides
    fun createNotificationBadgeApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): NotificationBadgeApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createDocumentApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): DocumentApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createDrugStoreApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): DrugStoreApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createFamilyApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): FamilyApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createSolriViaApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): SolriViaApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createIntelligenceVersionApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): IntelligenceVersionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createHospitalApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): HospitalApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createInfantApi(retrofit: Retrofit.Builder, okHttpClient: OkHttpClient): InfantApi = retrofit.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createInsuranceApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): InsuranceApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createPediatricApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PediatricApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()


    /**
     * Logs go to a separate host and still pass through the shared client's interceptors.
     */
    @Provides
    fun createLogService(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): LogApi = retrofitBuilder.client(okHttpClient).baseUrl("https://log.app.example").build().create()


    @Provides
    fun createAuthAgreementApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): AuthAgreementApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createScheduleApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ScheduleApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createClinicApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ClinicApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createUserAgreementApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): UserAgreementApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createPrescriptionApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PrescriptionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createPushApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): PushApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createQrReceptionApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): QrReceptionApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createQuestionnaireApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): QuestionnaireApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()

    @Provides
    fun createReceiptApi(retrofitBuilder: Retrofit.Builder, okHttpClient: OkHttpClient): ReceiptApi = retrofitBuilder.client(okHttpClient).baseUrl("https://api.app.example").build().create()
}
