/*
 * Builds BannerViewModel by hand from NetworkModule's providers. These supply an OkHttp client
 * with logging and inspector interceptors and a Retrofit builder with Gson and kotlinx converters,
 * which feed the content API, the repositories and the use cases. The log API is an inline object
 * that sends nothing, so only the banner fetch reaches the backend. loadTopBanners works
 * asynchronously; waitFor polls until topBanners is non-empty, and then the banner ids and
 * positions are checked. A backend is started before each test and ended after it.
 */
package banner2

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.banner.BannerListRepository
import app.di2.AppContentApiProvider
import app.di2.NetworkModule
import backend.BackendStandIn
import com.valdevio.dallalia.domain.usecase.cdn.GetBottomBannerUseCase
import com.valdevio.dallalia.domain.usecase.cdn.GetTopBannerUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerClickLogUseCase
import com.valdevio.dallalia.domain.usecase.log.PostBannerExposureLogUseCase
import com.valdevio.dallalia.shared.model.cdn.BannerEntity
import com.valdevio.dallalia.shared.model.log.LogBannerEntity
import com.valdevio.dallalia.shared.model.log.LogEventEntity
import com.valdevio.dallalia.shared.model.log.RecommendClickEntity
import io.reactivex.rxjava3.core.Completable
import app.banner.CdnBannerRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/** The home's top banners are the server's active banners inside their period, tagged TOP. */
@RunWith(PhoneTestRunner::class)
class BannerViewModelTest {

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
    fun loadTopBanners_keepsTheActiveBannersInTheirPeriod() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // The long-timeout client carries a logging interceptor and an interceptor built on its
        // own collector.
        val client = NetworkModule.provideLongTimeoutClient(
            NetworkModule.provideLoggingInterceptor(),
            NetworkModule.provideChuckerInterceptor(context, NetworkModule.provideChuckerCollector(context))
        )
        // The lambda makes a new Retrofit builder on each call; one is used here for the content
        // API.
        val builder = {
            NetworkModule.provideRetrofitBuilder(
                NetworkModule.provideJsonConverter(
                    NetworkModule.provideGsonConverterFactory(NetworkModule.provideGson(NetworkModule.provideExclusionStrategy())),
                    NetworkModule.provideKotlinxConverterFactory()
                )
            )
        }
        // One content API instance serves both the top and the bottom banner repositories.
        val cdn = AppContentApiProvider.provide(builder(), client)
        // The log calls are not what this test is about.
        val logApi = object : app.remote.LogApi {
            // Suspending log calls return null, and the recommend-click call completes at once.
            override suspend fun sendEventLog(request: LogEventEntity.Request): Any? = null
            override fun sendRecommendClick(body: RecommendClickEntity.Body): Completable = Completable.complete()
            override suspend fun sendBannerImpression(request: LogBannerEntity.Request): Any? = null
            override suspend fun sendBannerClick(request: LogBannerEntity.Request): Any? = null
        }
        // The arguments are passed in the constructor's order: top and bottom use cases, then
        // click and exposure logging.
        val viewModel = BannerViewModel(
            GetTopBannerUseCase(BannerListRepository(cdn)),
            GetBottomBannerUseCase(CdnBannerRepository(cdn)),
            PostBannerClickLogUseCase(logApi),
            PostBannerExposureLogUseCase(logApi),
        )

        viewModel.loadTopBanners()
        // waitFor keeps polling until the list fills; an empty answer would keep it waiting.
        waitFor { viewModel.topBanners.value.isNotEmpty() }

        val banners = viewModel.topBanners.value
        // banner-main-3 is switched off and its period is over.
        assertEquals(setOf("banner-main-1", "banner-main-2"), banners.map { it.bannerId }.toSet())
        // Every kept banner is tagged TOP.
        assertEquals(setOf(BannerEntity.BannerPosition.TOP), banners.map { it.bannerPosition }.toSet())
    }
}
