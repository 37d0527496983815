/*
 * Runs the settings use cases over a PushAgreementRepository built from the same providers the app
 * uses. TestSession starts a signed-in backend session before each test and ends it afterwards.
 * Each test writes settings through a Post use case and reads them back through the matching Get
 * use case, so the values must round-trip through the HTTP API and the server state. Push settings
 * go through Rx calls that are blocked on, while the marketing and third-party reads return
 * UiState.
 */
package app.auth.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di2.ApiClientProvider
import app.di2.AuthAgreementApiProvider
import app.di2.AuthHeaderInterceptorProvider
import app.di2.ChuckerCollectorProvider
import app.di2.ChuckerInterceptorProvider
import app.di2.ExclusionStrategyProvider
import app.di2.GsonConverterFactoryProvider
import app.di2.GsonProvider
import app.di2.JsonConverterProvider
import app.di2.KotlinxConverterFactoryProvider
import app.di2.LoggingInterceptorProvider
import app.di2.PushApiProvider
import app.di2.RetrofitBuilderProvider
import app.prefs2.FcmTokenStore
import app.prefs2.SharedPrefStore
import backend.BackendStandIn
import com.valdevio.dallalia.domain.entity.setting.AgreementPolicyEntity
import com.valdevio.dallalia.domain.entity.setting.PolicyBodyEntity
import com.valdevio.dallalia.domain.usecase.setting.GetMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.GetPushSettingUseCase
import com.valdevio.dallalia.domain.usecase.setting.GetTheThirdAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostMarketingAgreeUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostPushSettingUseCase
import com.valdevio.dallalia.domain.usecase.setting.PostTheThirdAgreeUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.setting.MarketingAgreeEntity
import com.valdevio.dallalia.shared.model.setting.PushSettingEntity
import com.valdevio.dallalia.shared.model.user.AgreementEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession

/** The settings use cases over PushAgreementRepository, the SettingApi the component builds, and the stand-in. */
@RunWith(PhoneTestRunner::class)
class PushAgreementRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * Assigned in setUp and handed back to TestSession.end, so the session that gets closed is the
     * one started for this test.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun settingRepository(): PushAgreementRepository {
        // A lambda rather than a value, so each API provider gets the builder from its own provide
        // call instead of both sharing one builder.
        val builder = {
            RetrofitBuilderProvider.provide(
                JsonConverterProvider.provide(
                    GsonConverterFactoryProvider.provide(GsonProvider.provide(ExclusionStrategyProvider.provide())),
                    KotlinxConverterFactoryProvider.provide()
                )
            )
        }
        // One OkHttp client, carrying the auth header, logging and Chucker interceptors, shared by
        // both APIs.
        val client = ApiClientProvider.provide(
            AuthHeaderInterceptorProvider.provide(context),
            LoggingInterceptorProvider.provide(),
            ChuckerInterceptorProvider.provide(context, ChuckerCollectorProvider.provide(context))
        )
        // The third dependency is CloudMessageTokenRepository over the shared-preference FCM token
        // store.
        return PushAgreementRepository(
            PushApiProvider.provide(builder(), client),
            AuthAgreementApiProvider.provide(builder(), client),
            CloudMessageTokenRepository(FcmTokenStore(SharedPrefStore(context, context.packageName)))
        )
    }

    @Test
    fun pushSettingIsReadBackAsSaved() {
        val repository = settingRepository()

        // blockingAwait waits for the write to finish, so the read below sees the saved value.
        PostPushSettingUseCase(repository)(PushSettingEntity.Request.DdocdocPushEntity(infantExamination = false, vaccination = true))
            .blockingAwait()

        // The response entity must carry the same values that were posted: infantExamination
        // false, vaccination true.
        assertEquals(
            PushSettingEntity.Response.DdocdocPushEntity(infantExamination = false, vaccination = true),
            GetPushSettingUseCase(repository)().blockingGet()
        )
    }

    @Test
    fun marketingAndThirdPartyAgreementsAreReadBackByTheirOwnUseCases() = runBlocking {
        val repository = settingRepository()

        PostMarketingAgreeUseCase(repository).execute(MarketingAgreeEntity.Request(email = false, sms = true, appPush = false))
            .blockingAwait()
        // Agrees to a single policy id, so the read below expects isAgreement to be true.
        PostTheThirdAgreeUseCase(repository).toRx(AgreementPolicyEntity(listOf(PolicyBodyEntity("policy-third-1", true))))
            .blockingAwait()

        val marketing = GetMarketingAgreeUseCase(repository)()
        val third = GetTheThirdAgreeUseCase(repository)()

        // The message includes the actual state, so a non-success UiState shows what came back.
        assertTrue("got $marketing", marketing is UiState.Success)
        assertTrue("got $third", third is UiState.Success)
        val marketingAgreement = (marketing as UiState.Success<AgreementEntity>).data
        assertEquals("MARKETING", marketingAgreement.type)
        // sms was the only option posted as true, so its option must read back true.
        assertEquals(true, marketingAgreement.options?.first { it.field == "sms" }?.value)
        assertEquals("THE_THIRD", (third as UiState.Success<AgreementEntity>).data.type)
        assertTrue(third.data.isAgreement)
    }
}
