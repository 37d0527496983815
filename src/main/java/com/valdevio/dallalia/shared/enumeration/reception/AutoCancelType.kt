/*
 * Auto-cancel policies; the first two share a title and the last two share a message.
 */
package com.valdevio.dallalia.shared.enumeration.reception

enum class AutoCancelType(val title: String, val message: String){
    DDOCDOC_AUTO_CANCEL_POLICY("메디앱","접수완료"),
    DDOCDOC_AUTO_CANCEL_MEDICAL_TURN_POLICY("메디앱","진료차례"),
    HOSPITAL_AUTO_CANCEL_POLICY("병원","진료차례")
}
