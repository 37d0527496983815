/*
 * Declares a closed set of messages for a hospital detail web screen, split into two sealed
 * branches: Event, which mostly carries input and click signals, and EventResult, whose variants
 * mostly carry a HospitalDetailEntity.Response or values derived from it. Because both branches
 * are sealed, a when over either one can be exhaustive without an else branch.
 */
package com.valdevio.dallalia.presentation.model.web

import com.valdevio.dallalia.presentation.enumeration.LogEventType
import com.valdevio.dallalia.presentation.model.reception.receipt.ReceiptTelvoLin
import com.valdevio.dallalia.shared.model.receipt.HospitalDetailEntity
import com.google.android.gms.maps.model.LatLng

sealed class HospitalDetailWebEvent {

    sealed class Event : HospitalDetailWebEvent() {

        data class SetHospitalData(val hospital : HospitalDetailEntity.Response) : Event()
        object LeftButtonClick : Event()
        object RightButtonClick : Event()
        object SelectReceiptToday : Event()
        object SelectReservation : Event()
        /**
         * Only title is required; SendToFA("x") gets selectedPosition 0 and empty strings for the
         * other three fields.
         */
        data class SendToFA(val title : String, val selectedPosition : Int = 0, val refScreenName : String = "",
                            val keyword : String = "", val keywordType : String = ""): Event()
        data class ShareKakaoTalk(val url : String) : Event()
        object GoFindLoad : Event()
        data class SetBottomButtonVisibility(val visible : Boolean) : Event()
        /**
         * RequestTokenType is not imported, so it must resolve within this package; SetUserToken
         * later carries that same type together with the token.
         */
        data class GetUserToken(val type: RequestTokenType) : Event()
        object RequestDdocdocClick : Event()
        data class RequestLogEvent(val type : LogEventType) : Event()
    }

    sealed class EventResult : HospitalDetailWebEvent() {

        data class SetHospitalDataComplete(val hospitalId : String) : EventResult()
        data class GoReceipt(val hospital : HospitalDetailEntity.Response) : EventResult()
        data class GoReservation(val hospital : HospitalDetailEntity.Response) : EventResult()
        data class SelectTreatmentDate(val todayEnable : Boolean, val todayTitle : String, val todayMessage : String) : EventResult()
        data class GoSolriVia(val hospital : HospitalDetailEntity.Response) : EventResult()
        /**
         * The list is nullable, so null stays distinct from an empty list.
         */
        data class NonePossibleOffices(val realReceiptRoomList : List<ReceiptTelvoLin>?) : EventResult()
        /**
         * Shares its simple name with Event.GoFindLoad, so references need the qualified path;
         * only this variant carries a title and LatLng.
         */
        data class GoFindLoad(val title : String, val latLng: LatLng) : EventResult()
        /**
         * Also shares its name with an Event variant, but adds the hospital to the url.
         */
        data class ShareKakaoTalk(val url: String, val hospital: HospitalDetailEntity.Response) : EventResult()
        data class SetUserToken(val token : String, val type : RequestTokenType) : EventResult()
        object DeleteUserToken : EventResult()
        data class RequestDdocdoc(val hospital : HospitalDetailEntity.Response) : EventResult()
    }
}
