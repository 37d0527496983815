package app.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

object EventHub {

    sealed class Event {
        data class LoggedResult(val key: String = "", val isLogin: Boolean) : Event()
        object ResetEvent : Event()
        data object ReadCommunityNotification : Event()
        data object NotExistRequiredSerialNumberUsers : Event()
        data class FetchAddress(val isRefresh:Boolean = true) : Event()
        /***
         * 약국 즐겨찾기 OK/CANCEL 후 이후 처리
         * isFavorite : OK(TRUE) / CANCEL(FALSE)
         */
        data class FavoritePharmacyRefresh (
            val pharmacyId: String,
            val isFavorite: Boolean
        ): Event()
        /**
         * intentAction is private, yet still part of equals and hashCode.
         */
        data class OnBackgroundPush constructor(
            private val intentAction: String
        ) : Event()
        data object ChannelTalkBoot : Event()
        object ChannelTalkShutdown : Event()
        data object ChangeFamilySerialNumber : Event()
        /** Family members were added with their SSN back numbers left for later. */
        data object SsnAfterRegisterAdded : Event()
        data object OnMainAccountLinkCompletedCertification:Event()
        data class OnCompletedSaveSerialNumber(val eventPoint: EventPoint):Event(){
            enum class EventPoint{ HOME_INTELLIGENCE, RECEPTION,}
        }
        object EmptyEvent: Event()
        data object MembershipCheckerFinished: Event()
        /** Sent after a login so that screens showing the user reload it (RequestLoginDialog). */
        class RefreshUserInfo : Event()
        data class ChangeKid(val kidId: String): Event()
        /** Asks the favourite-pharmacy lists to reload (PharmacyFavoriteFragment, DrugStoreFavoriteFragment). */
        data object RefreshEvent : Event()

        /**
         * The three subclasses carry the same nullable height and weight and differ only by type.
         */
        sealed class Measurement(
            private val heightValue: Double?,
            private val weightValue: Double?,
            private val measuredDateValue: String,
        ) : Event() {
            abstract val height: Double?
            abstract val weight: Double?
            abstract val measuredDate: String

            data class Height(
                override val height: Double?,
                override val weight: Double?,
                override val measuredDate: String,
            ): Measurement(height, weight, measuredDate)

            data class Weight(
                override val height: Double?,
                override val weight: Double?,
                override val measuredDate: String,
            ): Measurement(height, weight, measuredDate)

            data class HeightWeight(
                override val height: Double?,
                override val weight: Double?,
                override val measuredDate: String,
            ): Measurement(height, weight, measuredDate)
        }

        sealed class IntermediateEvent: Event()
    }



    /**
     * No replay and no buffer: an event posted while nothing collects is dropped, and emit waits
     * until every current collector has taken it.
     */
    private val events = MutableSharedFlow<Event>()

    /***
     * 발행된 이벤트를 수신하는 EventFlow
     */
    val eventFlow: SharedFlow<Event> = events.asSharedFlow()

    /** The same flow, as the collectors read it. */
    val state: SharedFlow<Event> get() = eventFlow

    /***
     * 이벤트를 발행
     */
    fun post(event: Event) {
        // Each post starts its own coroutine in a new scope, so post returns at once, launches are
        // never cancelled, and two posts from different threads may arrive in either order.
        CoroutineScope(Dispatchers.Default).launch {
            events.emit(event)
        }
    }

    /** The same as post, as some senders call it. */
    fun send(event: Event) = post(event)
}
