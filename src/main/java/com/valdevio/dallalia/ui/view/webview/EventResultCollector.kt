/*
 * Routes each result that the hospital view model emits to the matching method on the hosting
 * activity, so the view model never touches views directly. The activity creates one collector and
 * collects eventResults() into it. Every branch but the last forwards the result's fields
 * unchanged. When hospital data finishes loading, the last branch records a click log and sends an
 * analytics event built from the intent extras that opened the screen.
 */
package com.valdevio.dallalia.ui.view.webview

import com.valdevio.dallalia.presentation.model.web.HospitalDetailWebEvent
import kotlinx.coroutines.flow.FlowCollector
import ta.ClickLogger

class EventResultCollector(private val activity: HospitalDetailWebViewActivity) : FlowCollector<HospitalDetailWebEvent.EventResult> {
    override suspend fun emit(some: HospitalDetailWebEvent.EventResult) {
        when (some) {
            is HospitalDetailWebEvent.EventResult.GoReceipt -> activity.handleReceipt(some.hospital)
            is HospitalDetailWebEvent.EventResult.NonePossibleOffices -> activity.showReceiptOffices(some.realReceiptRoomList)
            is HospitalDetailWebEvent.EventResult.GoReservation -> activity.handleReservation(some.hospital)
            is HospitalDetailWebEvent.EventResult.RequestDdocdoc -> activity.handleHospitalRequest(some.hospital)
            is HospitalDetailWebEvent.EventResult.GoSolriVia -> activity.handleHealthCheck(some.hospital)
            is HospitalDetailWebEvent.EventResult.SelectTreatmentDate -> activity.showTreatmentDateDialog(
                some.todayEnable,
                some.todayTitle,
                some.todayMessage
            )

            is HospitalDetailWebEvent.EventResult.ShareKakaoTalk -> activity.shareKakao(
                some.url,
                some.hospital
            )

            is HospitalDetailWebEvent.EventResult.GoFindLoad -> activity.showDirectionsDialog(
                some.title,
                some.latLng
            )

            // DeleteUserToken is matched by equality rather than by a type check, so it carries no
            // fields to pass on.
            HospitalDetailWebEvent.EventResult.DeleteUserToken -> activity.removeUserToken()
            is HospitalDetailWebEvent.EventResult.SetUserToken -> activity.setUserToken(
                some.token,
                some.type
            )

            is HospitalDetailWebEvent.EventResult.SetHospitalDataComplete -> {
                ClickLogger.log("g57p2x", some.hospitalId)
                // Missing extras fall back to empty strings and position 0, so the analytics event
                // is still sent when the screen is opened without search context. keywordName
                // takes the activity's title, or an empty string when the title is null.
                val searchKeyword = activity.intent.getStringExtra("searchedKeyword") ?: ""
                val keywordType = activity.intent.getStringExtra("keyword_type") ?: ""
                val selectedPosition = activity.intent.getIntExtra("selectedPosition", 0)
                activity.viewModel.dispatch(
                    HospitalDetailWebEvent.Event.SendToFA(
                        event = "hospitaldetail",
                        selectedPosition = selectedPosition,
                        keywordName = activity.title ?: "",
                        searchKeyword = searchKeyword,
                        keywordType = keywordType,
                    )
                )
            }
        }
    }
}
