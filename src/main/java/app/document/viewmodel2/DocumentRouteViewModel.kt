package app.document.viewmodel2

import androidx.lifecycle.LiveData
import app.global.MessageViewModel
import com.valdevio.dallalia.presentation.common.entity.SingleEventLiveData

class DocumentRouteViewModel : MessageViewModel() {

    companion object {
        enum class RouteState {
            ROUTE_STATE_DOCUMENT_PASSWORD_ADD,
            ROUTE_STATE_FAMILY_RELATION,
            ROUTE_STATE_DOCUMENT_SETTING_DONE,
        }
    }

    interface RouteStateProvider {
        val liveData: LiveData<RouteState>
    }

    interface RouteStateListener {
        fun onRouteStateChanged(routeState: RouteState)
    }

    /**
     * Only routeStateListener writes this. Observers get a read-only view of it through
     * routeStateProvider. Each state is delivered once, so a rebuilt view doesn't route again.
     */
    private val routeStateLiveData = SingleEventLiveData<RouteState>()
    val routeStateProvider = object : RouteStateProvider {
        override val liveData: LiveData<RouteState> = this@DocumentRouteViewModel.routeStateLiveData
    }

    val routeStateListener = object : RouteStateListener {
        override fun onRouteStateChanged(routeState: RouteState) {
            // The LiveData value setter must run on the main thread.
            this@DocumentRouteViewModel.routeStateLiveData.value = routeState
        }
    }
}
