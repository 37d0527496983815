/*
 * Reports through a one-item flow whether Google Play services can be used on this device. It
 * emits Success when the availability check returns SUCCESS, and a user-resolvable error carrying
 * the result code when the library judges that code resolvable. Every other code gives a
 * not-available error with a fixed message. The check runs again on each collection.
 */
package app.splash2

import android.content.Context
import com.valdevio.dallalia.feature.misc.splash.usecase.NotAvailableGooglePlayServicesException
import com.valdevio.dallalia.feature.misc.splash.usecase.UserResolvableGooglePlayServicesException
import com.valdevio.dallalia.shared.model.base.UiState
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class PlayServicesChecker(
    private val context: Context
) {
    fun checkPlayServices(): Flow<UiState<Unit>> = flow {
        val availability = GoogleApiAvailabilityLight.getInstance()
        val availabilityToken = availability.isGooglePlayServicesAvailable(context)

        if (availabilityToken == ConnectionResult.SUCCESS) {
            emit(UiState.Success(Unit))
        } else if (availability.isUserResolvableError(availabilityToken)) {
            emit(UiState.Error(UserResolvableGooglePlayServicesException(availabilityToken)))
        } else {
            emit(
                UiState.Error(
                    NotAvailableGooglePlayServicesException("죄송합니다. 해당 기기에서는 Google Play 서비스를 지원하고 있지 않습니다.")
                )
            )
        }
    }
}
