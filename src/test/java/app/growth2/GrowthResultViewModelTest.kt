/*
 * Wires GrowthResultViewModel by hand to a signed-in backend. It uses a Retrofit built from
 * NetworkModule's providers, with an OkHttp client that adds the seed access token. On top of that
 * sit the real kids growth repository, use cases, mapper and middleware, plus a new
 * UserSessionRepository. Tests dispatch events and poll the state with waitFor, because the
 * middleware runs its requests asynchronously. The state's results list is read by position: the
 * latest result, then the percentile, the graph and the history.
 */
package app.growth2

import android.app.Application
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.di2.NetworkModule
import app.impl.AgeCalculator
import app.impl.DefaultErrorMessageProvider
import app.impl.UserSessionRepository
import app.kids.data.KidsGrowthRepositoryImpl
import app.remote.api.GrowthChartApi
import app.remote.api.PediatricApi
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.domain.usecase.growth.DeleteGrowthInfoUseCase
import com.valdevio.dallalia.domain.usecase.growth.GetGrowthResultUseCase
import com.valdevio.dallalia.domain.usecase.growth.GetKidsHistoryResultUseCase
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import kids.growth.KidsGrowthRepository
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
 * The height tab of a child's growth results loads the child's records from the server and builds the
 * latest result with its growth status, the percentile, the chart and the history, newest first; deleting a
 * record reloads the tab without it.
 */
@RunWith(PhoneTestRunner::class)
class GrowthResultViewModelTest {

    private lateinit var backend: BackendStandIn
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Before
    fun setUp() {
        // Each test starts its own backend and ends it in tearDown.
        backend = TestSession.startSignedIn()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    private fun viewModel(): GrowthResultViewModel {
        // Every request gets the seed access token as a Bearer header, so the test needs no login
        // or token refresh.
        val signedIn: OkHttpClient = OkHttpClient.Builder()
            .addInterceptor { chain ->
                chain.proceed(chain.request().newBuilder().header("Authorization", "Bearer ${SeedData.ACCESS_TOKEN}").build())
            }
            .build()
        // The converter chain is the app's own, Gson with its exclusion strategy plus the kotlinx
        // converter, so responses parse as they do in the app. Only the client and the base URL
        // are set by the test.
        val retrofit = NetworkModule.provideRetrofitBuilder(
            NetworkModule.provideJsonConverter(
                NetworkModule.provideGsonConverterFactory(NetworkModule.provideGson(NetworkModule.provideExclusionStrategy())),
                NetworkModule.provideKotlinxConverterFactory()
            )
        ).client(signedIn).baseUrl(backend.baseUrl).build()
        val repository = KidsGrowthRepository(
            KidsGrowthRepositoryImpl(retrofit.create(PediatricApi::class.java), retrofit.create(GrowthChartApi::class.java))
        )
        // One session instance is passed to both the middleware and the mapper, so both read the
        // same session.
        val session = UserSessionRepository()
        return GrowthResultViewModel(
            GrowthMiddleware(
                GetGrowthResultUseCase(repository),
                GetKidsHistoryResultUseCase(repository),
                session,
                DefaultErrorMessageProvider(),
                KidsGrowthMapper(session, AgeCalculator()),
                DeleteGrowthInfoUseCase(repository)
            )
        )
    }

    @Test
    fun refreshShowsTheFirstChildsLatestHeightWithItsStatusChartAndHistory() {
        val viewModel = viewModel()
        viewModel.dispatch(Event.Refresh)
        // results stays empty until the refresh has loaded and been mapped, so waiting on it
        // avoids reading a half-built state.
        waitFor { viewModel.state.value.results.isNotEmpty() }

        val state = viewModel.state.value
        assertEquals("child-1", state.selectedKidId)
        assertTrue(state.isResultsVisible && state.isRegisterFloatingButtonVisible && !state.isEmptyLayoutVisible)
        val result = state.results[0] as GrowthState.Result
        assertEquals(KidsGrowthType.Height, result.type)
        assertEquals("2024/03/08", result.registerDate)
        // A delta of 0.0 requires exactly the value the server sent.
        assertEquals(95.5, result.measurement, 0.0)
        // 95.5 cm at 36 months lies just under the median (96.1 cm), inside the normal band.
        assertEquals(GrowthState.Result.Status2.Normal, result.growthState)
        val percentile = state.results[1] as GrowthState.Percentile
        // The percentile is checked only as a range, not as an exact figure.
        assertTrue(percentile.percentile in 16..50)
        val graph = state.results[2] as GrowthState.Graph
        // The graph has one point per record, ordered by age in months: 24, then 36.
        assertEquals(listOf(24, 36), graph.graphData.height.map { it.month })
        assertEquals(9, graph.baseLines.size)
        val history = state.results[3] as GrowthState.History
        assertEquals(listOf("growth-2", "growth-1"), history.items.map { it.id })
    }

    @Test
    fun confirmingADeleteRemovesTheRecordAndReloads() {
        val viewModel = viewModel()
        val effects = mutableListOf<GrowthMessage.ViewEffect>()
        // Effects are collected in viewModelScope from before the refresh, so the snack bar raised
        // after the delete is not missed.
        viewModel.events.onEach { effects += it }.launchIn(viewModel.viewModelScope)
        viewModel.dispatch(Event.Refresh)
        waitFor { viewModel.state.value.results.isNotEmpty() }

        viewModel.dispatch(Event.ClickDeleteConfirmButton("growth-2"))
        // The test waits for the snack bar effect before reading state, taking it as the end of
        // the delete and its reload.
        waitFor { effects.any { it is GrowthMessage.ViewEffect.ShowSnackBar } }

        val results = viewModel.state.value.results
        // With growth-2 gone, the remaining record growth-1 becomes the latest result at 86.0.
        assertEquals(86.0, (results[0] as GrowthState.Result).measurement, 0.0)
        assertEquals(listOf("growth-1"), results.filterIsInstance<GrowthState.History>().single().items.map { it.id })
    }
}
