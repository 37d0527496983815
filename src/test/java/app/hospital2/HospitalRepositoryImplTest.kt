/*
 * Runs GetRecommendHospitalUseCase end to end over HospitalRepositoryImpl, HospitalDataSource and
 * a HospitalApi built by hand from the di2 providers, against the backend that TestSession starts.
 * The providers are called in dependency order. The Gson and kotlinx converter factories feed the
 * JSON converter, which feeds the Retrofit builder. The auth, logging and Chucker interceptors
 * feed the API client. HospitalApiProvider joins the builder and the client. setUp and tearDown
 * give each test its own backend.
 */
package app.hospital2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di2.ApiClientProvider
import app.di2.AuthHeaderInterceptorProvider
import app.di2.ChuckerCollectorProvider
import app.di2.ChuckerInterceptorProvider
import app.di2.ExclusionStrategyProvider
import app.di2.GsonConverterFactoryProvider
import app.di2.GsonProvider
import app.di2.HospitalApiProvider
import app.di2.JsonConverterProvider
import app.di2.KotlinxConverterFactoryProvider
import app.di2.LoggingInterceptorProvider
import app.di2.RetrofitBuilderProvider
import app.hospital.data.HospitalDataSource
import backend.BackendStandIn
import com.valdevio.dallalia.domain.usecase.recommend.GetRecommendHospitalUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession

/** The home's recommended hospitals: the use case over HospitalRepositoryImpl and HospitalDataSource. */
@RunWith(PhoneTestRunner::class)
class HospitalRepositoryImplTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * lateinit because the backend is created in setUp; reading it before setUp throws.
     */
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun recommendedHospitalsAreLoadedFromTheBackend() = runBlocking {
        // Built without a DI graph, so this chain of provider calls is the only wiring the API
        // gets.
        val hospitalApi = HospitalApiProvider.provide(
            RetrofitBuilderProvider.provide(
                JsonConverterProvider.provide(
                    GsonConverterFactoryProvider.provide(GsonProvider.provide(ExclusionStrategyProvider.provide())),
                    KotlinxConverterFactoryProvider.provide()
                )
            ),
            ApiClientProvider.provide(
                AuthHeaderInterceptorProvider.provide(context),
                LoggingInterceptorProvider.provide(),
                ChuckerInterceptorProvider.provide(context, ChuckerCollectorProvider.provide(context))
            )
        )
        val useCase = GetRecommendHospitalUseCase(HospitalRepositoryImpl(HospitalDataSource(hospitalApi)))

        // first() takes only the first emission, so the use case's first state must already be
        // Success; a loading state emitted first would fail the assert.
        val state = useCase().first()

        assertTrue("got $state", state is UiState.Success)
        val ids = (state as UiState.Success).data.items.map { it.id }
        // The expected ids come from the backend's own hospital list, keeping entries that are
        // both recommended and active. Comparing as sets ignores order and duplicates.
        val expected = backend.state.hospitals.filter { it.recommended && it.active }.map { it.id }
        assertEquals(expected.toSet(), ids.toSet())
    }
}
