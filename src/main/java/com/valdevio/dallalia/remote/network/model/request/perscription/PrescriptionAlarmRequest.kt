/*
 * Holds mutable alarm settings where only alarmState must be given and both alarm flags default to
 * false.
 */
package com.valdevio.dallalia.remote.network.model.request.perscription

data class PrescriptionAlarmRequest (
    var alarmState : String,
    var beforeAlarm :Boolean = false,
    var afterAlarm :Boolean = false,
    var morningEatTime : String = "08:00",
    var afternoonEatTime : String = "12:00",
    var eveningEatTime : String = "19:00",
    var sleepEatTime : String = ""
    )
