package com.valdevio.dallalia.shared.model.receipt

/**
 * @file         PeakTime.kt
 * @description  PeakTime Entity
 **/
data class PeakTime(
    val afterEnableTime: String?
)
