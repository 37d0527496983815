/*
 * Sends banner exposure and click logs through the same chain of providers the app's component
 * uses: Gson and kotlinx converters, the Retrofit builder, an API client with auth, logging and
 * Chucker interceptors, and the log service, wrapped in LogRepositoryImpl. Both use cases must
 * succeed, and the backend must have recorded one event of each kind, in order, and bumped each of
 * the banner's counters by one.
 */
package app.log.repository

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di2.ApiClientProvider
import app.di2.AuthHeaderInterceptorProvider
import app.di2.ChuckerCollectorProvider
import app.di2.ChuckerInterceptorProvider
import app.di2.ExclusionStrategyProvider
import app.di2.GsonConverterFactoryProvider
import app.di2.GsonProvider
import app.di2.JsonConverterProvider
import app.di2.KotlinxConverterFactoryProvider
import app.di2.LogApiProvider
import app.di2.LoggingInterceptorProvider
import app.di2.RetrofitBuilderProvider
import backend.BackendStandIn
import com.valdevio.dallalia.domain.usecase.log.PostBannerClickLogUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerExposureLogUseCase
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession

/** The banner logs: the use cases' LogApi is LogRepositoryImpl over the Retrofit log service. */
@RunWith(PhoneTestRunner::class)
class LogRepositoryImplTest {
    /**
     * The application context feeds the interceptor providers that read preferences or collect
     * traffic.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // A fresh backend per test lets the counters below start from the seed values.
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /** The log repository as the component builds it: the log service on the API client. */
    private fun logRepository() = LogRepositoryImpl(
        LogApiProvider.provide(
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
    )

    @Test
    fun exposureAndClickReachTheBackendAsTheirOwnKind() = runBlocking {
        val repository = logRepository()
        // The same request is reused for both calls, so the two events differ only in their kind.
        val request = LogBannerEntity.Request(bannerId = "banner-main-1", bannerType = "MAIN_V2", clientAuid = "auid-1")

        // isSuccess shows that each use case returned a successful result for its call.
        assertTrue(PostBannerExposureLogUseCase(repository)(request).isSuccess)
        assertTrue(PostBannerClickLogUseCase(repository)(request).isSuccess)

        // The list order shows that the exposure reached the backend before the click.
        assertEquals(listOf("EXPOSURE", "CLICK"), backend.state.bannerEvents.map { it.kind })
        assertEquals(setOf("banner-main-1"), backend.state.bannerEvents.map { it.bannerId }.toSet())
        val banner = backend.state.banners.first { it.id == "banner-main-1" }
        // Exactly one exposure and one click are expected, so the seed banner's counts must start
        // at zero.
        assertEquals(1, banner.exposureCount)
        assertEquals(1, banner.clickCount)
    }
}
