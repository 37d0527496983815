/*
 * Holds a prescription's alarm settings, with meal times kept as "HH:mm" text.
 */
package com.valdevio.dallalia.remote.network.model.response.prescription

/**
 * Only alarmState must be given; every other field has a default and stays mutable.
 */
data class PrescriptionAlarmResponse(
    var alarmState: String,
    var beforeAlarm: Boolean = false,
    var afterAlarm: Boolean = false,
    var morningEatTime: String = "08:00",
    var afternoonEatTime: String = "12:00",
    var eveningEatTime: String = "19:00",
    var sleepEatTime: String = ""
)
