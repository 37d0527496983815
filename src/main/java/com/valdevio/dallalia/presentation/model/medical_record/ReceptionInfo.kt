/*
 * Carries queue figures for a reception: two waiting counts, an optional average wait time, and
 * nullable auto-cancel data and trigger time.
 */
package com.valdevio.dallalia.presentation.model.medical_record

import com.valdevio.dallalia.shared.model.reception.AutoCancelEntity

import java.io.Serializable

data class ReceptionInfo(
    val treatWaiting: Int,
    val firstTreatWaitings: Int,
    val avgWaitTime: Int?,
    val hospitalAutoCancel: AutoCancelEntity.Response?,
    val cancelTriggerTime: String?
): Serializable
