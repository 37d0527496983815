/*
 * Builds the network stack by hand from the app.di2 providers, then sends bulk reception requests
 * through PostReceiptBulkUseCase, both repository layers and the Retrofit APIs to the backend that
 * TestSession starts. The refresh token stored in setUp signs the client in as the seed user. One
 * test posts for the user and a child and finds both receptions in the home list. The other posts
 * for a family member of another user and checks that the home list count does not change.
 */
package app.reception.repository2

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
import app.di2.LoggingInterceptorProvider
import app.di2.ReceiptApiProvider
import app.di2.ReceptionApiProvider
import app.di2.RetrofitBuilderProvider
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.domain.usecase.reception.PostReceiptBulkUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import com.valdevio.dallalia.shared.model.receipt.section.lorralor.enums.LorraLorType
import com.valdevio.dallalia.shared.model.reception.ReceptionEntity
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

/**
 * The reception's last step: the reception for the user and a child goes out through PostReceiptBulkUseCase, the
 * reception repository and its data source (app.receipt2.ReceiptRepository) to the stand-in; each patient
 * gets a reception, which the home's running-receptions list then shows.
 */
@RunWith(PhoneTestRunner::class)
class ReceptionBulkReceiptTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        // startBackend does not sign in; the refresh token written next does, and commit writes it
        // synchronously.
        backend = TestSession.startBackend()
        // Signed in as the seed user: the API client sends the stored refresh token.
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    /**
     * This is a lambda, so every API provider call below gets a newly built Retrofit builder.
     */
    private val builder = {
        RetrofitBuilderProvider.provide(
            JsonConverterProvider.provide(
                GsonConverterFactoryProvider.provide(GsonProvider.provide(ExclusionStrategyProvider.provide())),
                KotlinxConverterFactoryProvider.provide()
            )
        )
    }
    /**
     * The client is made lazily on its first use, which happens inside a test and so after setUp
     * has stored the token.
     */
    private val client by lazy {
        ApiClientProvider.provide(
            AuthHeaderInterceptorProvider.provide(context),
            LoggingInterceptorProvider.provide(),
            ChuckerInterceptorProvider.provide(context, ChuckerCollectorProvider.provide(context))
        )
    }

    /**
     * Makes one User entry per argument, all with the same symptom text; a null id is the user
     * themself, as the familyMemberId check in the first test shows.
     */
    private fun request(vararg familyMemberIds: String?) = ReceptionEntity.BulkRequest(
        hospitalId = "hospital-1",
        unitKey = "unit-1",
        visitType = LorraLorType.CONTACT,
        users = familyMemberIds.map {
            ReceptionEntity.BulkRequest.User(it, "Fever/since this morning", null, "since this morning", null, null, null, null)
        },
    )

    @Test
    fun aReceptionForTheUserAndAChildIsListedAsRunning() = runBlocking {
        val useCase = PostReceiptBulkUseCase(
            ReceiptRepository(
                app.receipt2.ReceiptRepository(
                    ReceiptApiProvider.provide(builder(), client),
                    ReceptionApiProvider.provide(builder(), client)
                )
            )
        )

        // first() takes the first value the use case's flow emits.
        val result = useCase(request(null, "child-2")).first()

        // The message includes the result, so a failure shows what came back.
        assertTrue("got $result", result is UiState.Success)
        val items = (result as UiState.Success).data.items
        // The items come back in request order: null for the user, then child-2.
        assertEquals(listOf(null, "child-2"), items.map { it.familyMemberId })
        assertTrue(items.all { it.userId == SeedData.USER_ID })

        val running = ReceptionApiProvider.provide(builder(), client).getHomeReceptions().items
        // Keeping only the ids this call made stops other receptions in the home list from
        // affecting the count.
        val made = running.filter { it.id in items.map { item -> item.id } }
        assertEquals(2, made.size)
        assertTrue(made.all { it.symptomText == "Fever/since this morning" })
    }

    @Test
    fun anotherUsersFamilyMemberIsRefusedAndNothingIsMade() = runBlocking {
        val useCase = PostReceiptBulkUseCase(
            ReceiptRepository(
                app.receipt2.ReceiptRepository(
                    ReceiptApiProvider.provide(builder(), client),
                    ReceptionApiProvider.provide(builder(), client)
                )
            )
        )
        // The count is taken before the call so it can be compared afterwards.
        val before = ReceptionApiProvider.provide(builder(), client).getHomeReceptions().items.size

        // child-3 is a family member of another user.
        val result = useCase(request("child-3")).first()

        assertTrue("got $result", result is UiState.Error)
        assertEquals(before, ReceptionApiProvider.provide(builder(), client).getHomeReceptions().items.size)
    }
}
