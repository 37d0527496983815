package app.agreement

import android.content.Context
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.di2.NetworkModule
import app.di2.UserAgreementApiProvider
import app.impl.DefaultErrorMessageProvider
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.domain.usecase.policy.GetPolicyTermUseCase
import com.valdevio.dallalia.domain.usecase.policy.PostUserAgreementUseCase
import eg.UserAgreementRepositoryImpl
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * The agreement sheet shows the latest terms of its policy type, and agreeing posts that version's
 * id, which the server then keeps as the user's answer.
 */
@RunWith(PhoneTestRunner::class)
class AgreementViewModelTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun viewModel(): AgreementViewModel {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // newBuilder keeps the long-timeout client's logging and Chucker interceptors and appends
        // the header interceptor after them.
        val signedIn: OkHttpClient = NetworkModule.provideLongTimeoutClient(
            NetworkModule.provideLoggingInterceptor(),
            NetworkModule.provideChuckerInterceptor(context, NetworkModule.provideChuckerCollector(context))
        ).newBuilder()
            // The signed-in session's token, as the app's auth interceptor sends it.
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${SeedData.ACCESS_TOKEN}").build())
            }
            .build()
        val retrofit = NetworkModule.provideRetrofitBuilder(
            NetworkModule.provideJsonConverter(
                NetworkModule.provideGsonConverterFactory(NetworkModule.provideGson(NetworkModule.provideExclusionStrategy())),
                NetworkModule.provideKotlinxConverterFactory()
            )
        )
        val repository = UserAgreementRepositoryImpl(UserAgreementApiProvider.provide(retrofit, signedIn))
        return AgreementViewModel(
            PolicyAgreementMutator(
                GetPolicyTermUseCase(repository),
                PostUserAgreementUseCase(repository),
                DefaultErrorMessageProvider()
            )
        )
    }

    @Test
    fun shownLoadsTheLatestGrowthTerms_andAgreePostsThatVersion() {
        val viewModel = viewModel()
        val effects = mutableListOf<UiEffect>()
        // Collected in the view model's own scope, so every effect from before the first dispatch
        // onward is recorded.
        viewModel.events.onEach { effects += it }.launchIn(viewModel.viewModelScope)

        viewModel.dispatch(AgreementIntent.Shown)
        // Waits on policyId and not a fixed delay, since the load completes asynchronously.
        waitFor { viewModel.state.value.policyId.isNotEmpty() }
        // Two child-growth versions are on the server; the one started last applies.
        assertEquals("policy-growth-2", viewModel.state.value.policyId)
        assertTrue(viewModel.state.value.summary.contains("성장 분석"))

        viewModel.dispatch(AgreementIntent.Agree)
        waitFor { UiEffect.MessageEffect.Dismiss in effects }
        // Filtering to the two message effects means other effects cannot break this order check.
        assertEquals(
            listOf(UiEffect.MessageEffect.SendResult, UiEffect.MessageEffect.Dismiss),
            effects.filter { it == UiEffect.MessageEffect.SendResult || it == UiEffect.MessageEffect.Dismiss }
        )
        // single fails if the answer was stored twice or not at all, so this also checks that
        // Agree sends exactly one answer of that type for the user.
        val answer = backend.state.userAgreements.single { it.userId == SeedData.USER_ID && it.type == "CHILD_GROWTH" }
        assertEquals("policy-growth-2", answer.policyId)
        assertTrue(answer.isAgreement)
    }

    @Test
    fun disagreeClosesWithoutAnswering() {
        val viewModel = viewModel()
        val effects = mutableListOf<UiEffect>()
        viewModel.events.onEach { effects += it }.launchIn(viewModel.viewModelScope)

        viewModel.dispatch(AgreementIntent.Disagree)
        waitFor { UiEffect.MessageEffect.Dismiss in effects }
        // Unlike the agree test, this compares the whole effect list, so Disagree must emit
        // nothing but Dismiss.
        assertEquals(listOf<UiEffect>(UiEffect.MessageEffect.Dismiss), effects)
        assertTrue(backend.state.userAgreements.none { it.type == "CHILD_GROWTH" })
    }
}
