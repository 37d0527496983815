/*
 * Implements ReservationService by delegating directly to
 * ReservationContainerActivity.createIntent. Callers that know only the service interface
 * therefore get the same five-extra intent that the activity reads in onCreate.
 */
package com.valdevio.dallalia.reception

import android.content.Context
import android.content.Intent
import reservation.ReservationService

class ReservationIntentFactory : ReservationService {
    override fun createIntent(
        context: Context,
        hospitalId: String,
        hospitalTitle: String,
        medicalType: String,
        serviceTypes: List<String>,
        entryPoint: String
    ): Intent = ReservationContainerActivity.createIntent(
        context = context,
        hospitalId = hospitalId,
        hospitalTitle = hospitalTitle,
        medicalType = medicalType,
        serviceTypes = serviceTypes,
        entryPoint = entryPoint,
    )
}
