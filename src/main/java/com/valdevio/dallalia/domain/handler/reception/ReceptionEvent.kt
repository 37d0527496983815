/*
 * Defines the events raised around reception and reservation. Analytics events cover impressions,
 * clicks, completed input and errors. Completion events carry the visit details once a receipt or
 * reservation is done. Both branches are sealed, so a when over either can be exhaustive.
 */
package com.valdevio.dallalia.domain.handler.reception

sealed class ReceptionEvent {

    sealed class AnalyticsEvent : ReceptionEvent() {

        /**
         * Carries no data and is a single shared instance.
         */
        object EmptyEvent : AnalyticsEvent()

        // 예약/접수 노출
        data class Impression(
            val objectSection: ReceptionTracker.TrackingObject,
            val objectType: ReceptionTracker.ViewType? = null
        ) : AnalyticsEvent()

        // 예약/접수 클릭
        data class Click(
            val objectSection: ReceptionTracker.TrackingObject,
            val objectType: ReceptionTracker.ViewType,
            val objectName: String
        ) : AnalyticsEvent()

        // 예약/접수 입력완료 > 접수
        data class CompletedReceipt(
            val careUser: String,
            val payType: String
        ) : AnalyticsEvent()
        // 예약/접수 입력완료 > 예약
        data class CompletedReservation(
            val careUser: String,
            val subject: String?,
            val payType: String
        ) : AnalyticsEvent()

        // 예약/접수 오류
        data class Error(
            val message: String
        ) : AnalyticsEvent()

    }

    /**
     * Unlike the analytics completions, these hold symptom, symptom detail and visit type, any of
     * which may be null, and only careUser is required.
     */
    sealed class CompletionEvent : ReceptionEvent() {
        data class CompletedReceipt(
            val symptom: String?,
            val symptomDetail: String?,
            val visitType: String?,
            val careUser: String
        ) : CompletionEvent()

        data class CompletedReservation(
            val symptom: String?,
            val symptomDetail: String?,
            val visitType: String?,
            val careUser: String
        ) : CompletionEvent()
    }
}
