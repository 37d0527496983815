/*
 * Request body nesting one Alarm in its alarm property.
 */
package com.valdevio.dallalia.presentation.common.network.requestbody

import com.valdevio.dallalia.presentation.model.prescription.Alarm

data class AlarmBody(val alarm : Alarm)
