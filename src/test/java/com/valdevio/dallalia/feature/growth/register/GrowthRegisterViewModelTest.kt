/*
 * Builds GrowthViewModel over a real repository stack wired to the test backend, then drives it
 * only through dispatched RegisterEvents and checks both the side effects it emits and what the
 * server returns afterwards. setUp assembles Retrofit from the app's NetworkModule providers,
 * using an OkHttp client that adds the seeded bearer token, so every call is made as the seed
 * user. Side effects are gathered by a collector launched in the view model's own scope before the
 * first event is dispatched. The same repository instance serves the view model and the
 * assertions, which read the history back through it.
 */
package com.valdevio.dallalia.feature.growth.register

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.core.EventHub
import app.di2.NetworkModule
import app.impl.DefaultErrorMessageProvider
import app.impl.LogReporter
import app.impl.UserSessionRepository
import app.kids.data.KidsGrowthRepositoryImpl
import app.remote.api.GrowthChartApi
import app.remote.api.PediatricApi
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.domain.usecase.growth.CreateGrowthInfoUseCase
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import kids.growth.KidsGrowthRepository
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/**
 * Adding a growth record: the height and weight entered for a child on a day are sent to the server,
 * which lists them from then on, and the screen announces the measurement and closes; a height out of
 * range is refused before anything is sent.
 */
@RunWith(PhoneTestRunner::class)
class GrowthRegisterViewModelTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var repository: KidsGrowthRepository

    @Before
    fun setUp() {
        // Each test starts its own signed-in backend, and tearDown ends it again.
        backend = TestSession.startSignedIn()
        // Adds the seeded access token to every request so that the backend treats each call as
        // the seed user's.
        val signedIn: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${SeedData.ACCESS_TOKEN}").build())
            }
            .build()
        // Uses the app's own converter chain, Gson with its exclusion strategy plus kotlinx, so
        // bodies are encoded as the app encodes them, and points it at this backend's base URL.
        val retrofit = NetworkModule.provideRetrofitBuilder(
            NetworkModule.provideJsonConverter(
                NetworkModule.provideGsonConverterFactory(NetworkModule.provideGson(NetworkModule.provideExclusionStrategy())),
                NetworkModule.provideKotlinxConverterFactory()
            )
        ).client(signedIn).baseUrl(backend.baseUrl).build()
        // Both APIs come from the same Retrofit instance, so both share the token-adding client.
        repository = KidsGrowthRepository(
            KidsGrowthRepositoryImpl(retrofit.create(PediatricApi::class.java), retrofit.create(GrowthChartApi::class.java))
        )
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * Builds a fresh view model on each call; one UserSessionRepository instance is handed to both
     * the effects and the request mapper.
     */
    private fun viewModel(): GrowthViewModel {
        val session = UserSessionRepository()
        return GrowthViewModel(
            GrowthRegisterEffects(
                CreateGrowthInfoUseCase(repository),
                session,
                DefaultErrorMessageProvider(),
                PediatricRequestMapper(session),
                LogReporter()
            )
        )
    }

    @Test
    fun nextSendsTheHeightAndWeightWhichTheServerThenLists() {
        val viewModel = viewModel()
        val effects = mutableListOf<RegisterAction.SideEffect>()
        viewModel.effects.onEach { effects += it }.launchIn(viewModel.viewModelScope)
        viewModel.dispatch(RegisterEvent.EnteredScreen(SeedData.USER_ID, "child-2"))
        viewModel.dispatch(RegisterEvent.SelectDate("2025/02/20"))
        // A height with three decimals is entered; the expectations below show it announced and
        // stored as 92.35, that is, rounded to two places.
        viewModel.dispatch(RegisterEvent.InputHeight("92.346"))
        viewModel.dispatch(RegisterEvent.InputWeight("13.1"))
        // Next is dispatched only after the weight has been parsed into state and the complete
        // button is enabled.
        waitFor { viewModel.state.value.weight != null && viewModel.state.value.isCompleteButtonEnabled }

        viewModel.dispatch(RegisterEvent.Next)
        waitFor { RegisterAction.SideEffect.Dismiss in effects }

        // The order is checked as well: navigation, then the measurement broadcast with the
        // rounded height, the weight and the chosen date, then dismissal.
        assertEquals(
            listOf(
                RegisterAction.SideEffect.Navigate,
                RegisterAction.SideEffect.SendEventBus(EventHub.Event.Measurement.HeightWeight(92.35, 13.1, "2025/02/20")),
                RegisterAction.SideEffect.Dismiss
            ),
            effects
        )
        runBlocking {
            val heights = repository.getHistory(SeedData.USER_ID, "child-2", 0, 10, KidsGrowthType.Height).items
            val weights = repository.getHistory(SeedData.USER_ID, "child-2", 0, 10, KidsGrowthType.Weight).items
            // The server lists the date in dashed form, while the screen took it in slashed form.
            assertEquals(listOf(92.35 to "2025-02-20"), heights.map { it.currentValue to it.measurementDate })
            // Weight history is checked by month rather than by date; 18 is the month the backend
            // reports for this record.
            assertEquals(listOf(13.1 to 18), weights.map { it.currentValue to it.month })
        }
    }

    @Test
    fun aHeightOutOfRangeIsRefusedWithoutSending() {
        val viewModel = viewModel()
        val effects = mutableListOf<RegisterAction.SideEffect>()
        viewModel.effects.onEach { effects += it }.launchIn(viewModel.viewModelScope)
        viewModel.dispatch(RegisterEvent.EnteredScreen(SeedData.USER_ID, "child-2"))
        // 250 lies outside the accepted height range; no date or weight is entered in this test.
        viewModel.dispatch(RegisterEvent.InputHeight("250"))
        // Next is dispatched only after the height has reached state, so the refusal comes from
        // validation rather than from a missing value.
        waitFor { viewModel.state.value.height != null }

        viewModel.dispatch(RegisterEvent.Next)
        waitFor { effects.isNotEmpty() }

        // The height error snackbar is the only effect, with no navigation or broadcast.
        assertEquals(listOf(RegisterAction.SideEffect.ShowSnackBar(InputError.HeightError.message)), effects)
        runBlocking {
            // An empty height history shows that nothing reached the server.
            assertEquals(0, repository.getHistory(SeedData.USER_ID, "child-2", 0, 10, KidsGrowthType.Height).items.size)
        }
    }
}
