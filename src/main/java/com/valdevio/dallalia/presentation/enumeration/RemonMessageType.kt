/*
 * Message kinds that turn patient or doctor video and mic on or off, signal a patient call
 * off-hook or a screen orientation change, plus ETC.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class RemonMessageType {
    PATIENT_VIDEO_ON, PATIENT_VIDEO_OFF, PATIENT_MIC_ON, PATIENT_MIC_OFF, DOCTOR_VIDEO_ON, DOCTOR_VIDEO_OFF, DOCTOR_MIC_ON, DOCTOR_MIC_OFF, DOCTOR_ALL_OFF, DOCTOR_ALL_ON,
    PATIENT_CALL_OFFHOOK,
    PATIENT_SCREEN_LANDSCAPE, PATIENT_SCREEN_PORTRAIT, ETC
}
