/*
 * Cancels a reservation twice through CancelReservationUseCase, using the reservation repository
 * from the application's component. The session is signed in by storing the seed refresh token
 * after the backend starts. The first call succeeds and sets the backend's reception-3 state to
 * RESERVATION_CANCEL. The second call yields UiState.Error.
 */
package app.reception.reservation

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.network.interceptor.ApiHeaderInterceptor
import backend.BackendStandIn
import backend.SeedData
import com.valdevio.dallalia.domain.usecase.reception.reservation.CancelReservationUseCase
import com.valdevio.dallalia.shared.model.base.UiState
import componentsupport.ComponentSource
import kotlinx.coroutines.flow.single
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
 * The user cancels a reservation in progress through CancelReservationUseCase and the component's
 * reservation repository (DELETE /v2/reservations/{id}); a finished one can't be cancelled again.
 */
@RunWith(PhoneTestRunner::class)
class ReservationCancelTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun setUp() {
        backend = TestSession.startBackend()
        val app = ApplicationProvider.getApplicationContext<Application>()
        // commit writes synchronously, so the token is stored before the repository makes its
        // first request.
        app.getSharedPreferences(app.packageName, Context.MODE_PRIVATE).edit()
            .putString(ApiHeaderInterceptor.PREF_REFRESH_TOKEN, SeedData.REFRESH_TOKEN).commit()
    }

    @After
    fun tearDown() {
        TestSession.end(backend)
    }

    @Test
    fun aReservationInProgressIsCancelledOnce() = runBlocking {
        val component = (ApplicationProvider.getApplicationContext<Application>() as ComponentSource).component as AppComponent.Component
        val cancel = CancelReservationUseCase(component.reservationRepository())

        // single() requires the flow to emit exactly one value.
        assertTrue(cancel("reception-3").single() is UiState.Success)
        assertEquals("RESERVATION_CANCEL", backend.state.receptions.single { it.id == "reception-3" }.state)

        // reception-3 is already cancelled, so cancelling it again errors.
        assertTrue(cancel("reception-3").single() is UiState.Error)
    }
}
