package app.mutation2

import com.valdevio.dallalia.feature.misc.navigation.payload.ServiceErrorPayload
import app.core.ConnectivityChecker
import zr.Flow
import zr.flow

class ActionHandler(private val networkConnectionChecker: ConnectivityChecker) {


    /**
     * The flow is cold, so nothing runs until it is collected. Each action emits exactly one
     * state.
     */
    fun handle(action: AddressInfo): Flow<ReceptionState> = flow {
        when (action) {
            AddressInfo.FindRoadStateUpdate -> {
                emit(ReceptionState.Loading)
            }

            is AddressInfo.ErrorEvents -> {
                emit(ReceptionState.Error(action.value))
            }

            AddressInfo.CheckConnection -> {
                // Connectivity is checked when the flow is collected, not when handle is called.
                if (networkConnectionChecker.isOnline()) emit(ReceptionState.Connected)
                else emit(ReceptionState.Message("\ud604\uc7ac \ub124\ud2b8\uc6cc\ud06c\uc5d0 \uc5f0\uacb0\ub418\uc5b4 \uc788\uc9c0 \uc54a\uc2b5\ub2c8\ub2e4.\n\ud655\uc778 \ud6c4 \ub2e4\uc2dc \uc2dc\ub3c4\ud574\uc8fc\uc138\uc694"))
            }

            is AddressInfo.ServiceError -> when (action.payload) {
                ServiceErrorPayload.ConnectError -> {
                    emit(ReceptionState.ConnectFailure)
                }

                is ServiceErrorPayload.StatusError -> {
                    // A status error emits Loading, not Error.
                    emit(ReceptionState.Loading)
                }
            }
        }
    }
}
