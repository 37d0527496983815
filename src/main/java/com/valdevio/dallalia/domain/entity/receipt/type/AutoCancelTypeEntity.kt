/*
 * Auto-cancel policies carrying title and message strings; neither string is unique across
 * entries, so only the constant identifies a policy.
 */
package com.valdevio.dallalia.domain.entity.receipt.type

enum class AutoCancelTypeEntity (val title : String , val message : String){

    DDOCDOC_AUTO_CANCEL_POLICY("케어링크", "접수완료"),
    DDOCDOC_AUTO_CANCEL_MEDICAL_TURN_POLICY("케어링크", "진료차례"),
    HOSPITAL_AUTO_CANCEL_POLICY("병원", "진료차례")

}
