/*
 * Pairs each automatic-cancellation case with a short title label and a message label for display.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class AutoCancelType(val title:String, val message:String) {
    DDOCDOC_AUTO_CANCEL_POLICY("앱", "접수완료"),
    DDOCDOC_AUTO_CANCEL_MEDICAL_TURN_POLICY("앱", "진료차례"),
    HOSPITAL_AUTO_CANCEL_POLICY("병원", "진료차례"),
}
