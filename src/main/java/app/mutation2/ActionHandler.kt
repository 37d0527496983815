/*
 * Maps each AddressInfo action to ReceptionState values in a cold flow, so nothing runs until it
 * is collected. Retry checks connectivity and either restarts or emits a message. An error payload
 * decides whether only this screen finishes or the whole task affinity does.
 */
package app.mutation2

import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import app.core.ConnectivityChecker
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class ActionHandler(private val networkConnectionChecker: ConnectivityChecker) {


    fun handle(action: AddressInfo): Flow<ReceptionState> = flow {
        when (action) {
            AddressInfo.FindRoadStateUpdate -> {
                emit(ReceptionState.Finish)
            }

            is AddressInfo.ErrorEvents -> {
                emit(ReceptionState.Web(action.value))
            }

            AddressInfo.Retry -> {
                if (networkConnectionChecker.isOnline()) emit(ReceptionState.Restart)
                else emit(ReceptionState.Message("\ud604\uc7ac \ub124\ud2b8\uc6cc\ud06c\uc5d0 \uc5f0\uacb0\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\ud655\uc778 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694"))
            }

            is AddressInfo.RetryWith -> when (action.payload) {
                // A connection error finishes the whole affinity, unlike the status error below.
                ServiceErrorPayload.ConnectError -> {
                    emit(ReceptionState.FinishAffinity)
                }

                is ServiceErrorPayload.StatusError -> {
                    // A status error finishes only this screen.
                    emit(ReceptionState.Finish)
                }
            }
        }
    }
}
