/*
 * Thin repository over ApiService. Each observe method returns one of the service's properties
 * unchanged, and the suspend methods forward to service calls, so threading and error handling
 * live in ApiService or in the callers.
 */
package sas.repository

import app.network2.ApiService
import sd.JsonPayload

class SasRepository(private val sasManager: ApiService) {

    fun observeConnection() =
        sasManager.drafts

    fun observeDevices() =
        sasManager.subscriptions

    fun observeSettings() =
        sasManager.profile

    fun observeProgress() =
        sasManager.favorites

    fun observeErrors() =
        sasManager.notifications

    suspend fun sendCommand(
        deviceId: String?,
        command: String?,
        payload: String?,
        userId: Int
    ) = sasManager.submit(
    )

    /**
     * requestCode and data are passed through as given, including a null payload.
     */
    suspend fun requestData(
        requestCode: Int,
        data: JsonPayload?
    ) = sasManager.fetchPage(requestCode, data)

    /** The vaccination schedule answers (VaccinationPayload.VaccinationScheduleResponse), for HealthCheckViewModel. */
    fun observeVaccinationSchedules() =
        sasManager.bookmarks

    /** The vaccination history answers (VaccinationPayload.VaccinationHistoryResponse), for HealthCheckViewModel. */
    fun observeVaccinationHistories() =
        sasManager.history

    fun observeStatus() =
        sasManager.settings

    fun observeSessions() =
        sasManager.settings
}
