/*
 * Builds a HomeContentsViewModel on the app's own chain: NetworkModule's client and converters,
 * two API providers, CdnRepository, HomeRepositoryImpl and GetHomeContentsUseCase. It talks to a
 * BackendStandIn started for each test. The test calls getContents and waits for the icon section,
 * then checks which sections were filled and the order of their items.
 */
package com.valdevio.dallalia.presentation.viewmodel.home

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di2.AppContentApiProvider
import app.di2.IntelligenceVersionApiProvider
import app.di2.NetworkModule
import backend.BackendStandIn
import cdn.CdnRepository
import com.valdevio.dallalia.domain.usecase.home.GetHomeContentsUseCase
import home.repository.HomeRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner
import start.TestSession
import start.waitFor

/** The home's content sections come from the server's home-contents file, through the program's repository chain. */
@RunWith(PhoneTestRunner::class)
class HomeContentsViewModelTest {

    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * Assembled by hand, with each provider's output fed into the next.
     */
    private fun viewModel(): HomeContentsViewModel {
        val context = ApplicationProvider.getApplicationContext<Context>()
        val client = NetworkModule.provideLongTimeoutClient(
            NetworkModule.provideLoggingInterceptor(),
            NetworkModule.provideChuckerInterceptor(context, NetworkModule.provideChuckerCollector(context))
        )
        // A lambda, so each API provider gets its own Retrofit.Builder rather than sharing one.
        val builder = {
            NetworkModule.provideRetrofitBuilder(
                NetworkModule.provideJsonConverter(
                    NetworkModule.provideGsonConverterFactory(NetworkModule.provideGson(NetworkModule.provideExclusionStrategy())),
                    NetworkModule.provideKotlinxConverterFactory()
                )
            )
        }
        val dataSource = CdnRepository(
            AppContentApiProvider.provide(builder(), client),
            IntelligenceVersionApiProvider.provide(builder(), client)
        )
        return HomeContentsViewModel(GetHomeContentsUseCase(HomeRepositoryImpl(dataSource)))
    }

    @Test
    fun getContents_showsTheActiveSections_withTheirItemsInIndexOrder() {
        val viewModel = viewModel()
        viewModel.getContents()
        // getContents loads asynchronously, and waitFor polls until the icon section is set. The
        // later sections are read right after, so they are expected to be filled by then.
        waitFor { viewModel.iconFlow.value != null }

        val icon = viewModel.iconFlow.value
        assertNotNull(icon)
        assertEquals("Quick menu", icon!!.title)
        // Items are expected sorted by their index.
        assertEquals(listOf("Growth", "Vaccination"), icon.items.map { it.text })
        assertEquals(listOf("Flu season is here"), viewModel.textSwipeFlow.value!!.items.map { it.text })
        // The image section is switched off on the server, so the home shows none.
        assertNull(viewModel.image1Flow.value)
    }
}
