/*
 * Wraps the SASManager singleton behind ApiService so that SDK runs and their asynchronous results
 * become coroutine calls and Flows. submit sets up the SDK once and fetchPage starts a run; both
 * run on one dedicated thread. The results arrive through SASRunCompletedListener callbacks as a
 * query id and a JSON string. Each get* method returns a channelFlow that adds its own listener
 * while it is collected. The listener turns the ids it handles into typed responses parsed with
 * Gson and emits an unknown-error value for every other id.
 */
package app.network2

import android.content.Context
import com.google.gson.Gson
import kr.co.solledor.sasapi.SASManager
import kr.co.solledor.sasapi.SASRunCompletedListener
import kr.co.solledor.sasapi.common.SASException
import certification.CertificationEvent
import certification2.InfantApiResponse
import certification2.InfantDownloadResponse
import data.vaccination.remote.ErrorCode
import data.vaccination.remote.VaccinationPayload
import com.google.firebase.crashlytics.FirebaseCrashlytics
import sd.JsonPayload
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.newSingleThreadContext
import kotlinx.coroutines.withContext

class SasRepository(
    private val context: Context,
    private val crashlytics: FirebaseCrashlytics
) : ApiService {

    /**
     * One Gson instance, created on first use, is shared by every parser below, including
     * parseErrorCode.
     */
    private val gson by lazy { Gson() }
    /**
     * getInstance is deferred until a method first touches sasManager, not called when the
     * repository is constructed.
     */
    private val sasManager by lazy { SASManager.getInstance() }
    /**
     * A single-threaded context, so submit and fetchPage calls run one after another and never
     * overlap.
     */
    private val sasScope = newSingleThreadContext("DdocdocSASManager")

    /**
     * Every callback the listener receives produces an emission here, so ids meant for other flows
     * arrive as CertificationEvent.UnKnownError rather than being skipped.
     */
    override fun getSettings(): Flow<CertificationEvent> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(getResponseData(queryId, jsonResult))
        }
        sasManager.addSASRunCompletedListener(listener)

        // Keeps the flow open until the collector cancels; nothing extra runs on close.
        awaitClose()
    }

    override fun getHistory(): Flow<VaccinationPayload> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(getCertificationResponseData(queryId, jsonResult))
        }
        sasManager.addSASRunCompletedListener(listener)
        // Collectors receive UnKnownError right away, before any callback arrives, so the first
        // value seen is always this placeholder.
        trySend(VaccinationPayload.UnKnownError)

        awaitClose()
    }

    /**
     * Success only means run returned without throwing; the actual data comes later through the
     * listeners of the get* flows.
     */
    override suspend fun fetchPage(page: Int, payload: JsonPayload): Result<Unit> = withContext(sasScope) {
        try {
            sasManager.run(page, payload.toJson())
            Result.success(Unit)
        } catch (e: SASException) {
            Result.failure(e)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }

    override fun getBookmarks(): Flow<VaccinationPayload> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(getVaccinationResponseData(queryId, jsonResult))
        }
        sasManager.addSASRunCompletedListener(listener)
        // The same immediate UnKnownError placeholder as getHistory is sent on each collection.
        trySend(VaccinationPayload.UnKnownError)

        awaitClose()
    }

    override fun getProfile(): Flow<InfantApiResponse> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(
                when (queryId) {
                    // The relation response is parsed in full, then its code is replaced with the
                    // Output.ErrorCode string, which is "" when that field is missing.
                    3 -> {
                        val response = parseErrorCode(jsonResult)
                        gson.fromJson(jsonResult, InfantApiResponse.InfantRelationResponse::class.java)
                            .copy(code = response)
                    }
                    else -> InfantApiResponse.UnKnownError
                }
            )
        }
        sasManager.addSASRunCompletedListener(listener)

        awaitClose()
    }

    override fun getNotifications(): Flow<InfantApiResponse> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(
                when (queryId) {
                    // Only id 2 is parsed, with no error-code extraction.
                    2 -> gson.fromJson(jsonResult, InfantApiResponse.InfantCheckUpResponse::class.java)
                    else -> InfantApiResponse.UnKnownError
                }
            )
        }
        sasManager.addSASRunCompletedListener(listener)

        awaitClose()
    }

    override fun getFavorites(): Flow<InfantApiResponse> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(
                when (queryId) {
                    4 -> {
                        val result = gson.fromJson(jsonResult, InfantApiResponse.InfantResultResponse::class.java)
                        val response = parseErrorCode(jsonResult)
                        // When output is null, the copy keeps it null, so no error code is
                        // attached.
                        result.copy(output = result.output?.copy(code = response))
                    }
                    else -> InfantApiResponse.UnKnownError
                }
            )
        }
        sasManager.addSASRunCompletedListener(listener)

        awaitClose()
    }

    override fun getSubscriptions(): Flow<InfantApiResponse> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(
                when (queryId) {
                    // Only id 8 is parsed; its body is used as Gson returns it.
                    8 -> {
                        gson.fromJson(jsonResult, InfantApiResponse.InfantRelationApplicationResponse::class.java)
                    }
                    else -> InfantApiResponse.UnKnownError
                }
            )
        }
        sasManager.addSASRunCompletedListener(listener)

        awaitClose()
    }

    override suspend fun submit(): Result<Unit> = withContext(sasScope) {
        // If a context is already set, the call succeeds at once, so repeated calls do no setup
        // work.
        if (SASManager.getContext() != null) return@withContext Result.success(Unit)

        try {
            // The instance is created before setContext and the mode flags are applied.
            SASManager.initInstance()
            SASManager.setContext(context)
            SASManager.setDebugMode(false)
            SASManager.setV8Mode(false)
            Result.success(Unit)
        } catch (e: SASException) {
            // Failures are logged to Crashlytics and returned as Result.failure instead of being
            // thrown to the caller.
            crashlytics.recordException(e)
            e.printStackTrace()
            Result.failure(e)
        } catch (e : Exception) {
            crashlytics.recordException(e)
            e.printStackTrace()
            Result.failure(e)
        }
    }


    override fun getDrafts(): Flow<InfantDownloadResponse> = channelFlow {
        val listener = SASRunCompletedListener { queryId, jsonResult ->
            trySend(
                when (queryId) {
                    // This flow uses InfantDownloadResponse.UnknownErrorResponse as its fallback
                    // instead of an InfantApiResponse value.
                    5 -> gson.fromJson(jsonResult, InfantDownloadResponse.InfantDownloadPDFResponse::class.java)
                    else -> InfantDownloadResponse.UnknownErrorResponse
                }
            )
        }
        sasManager.addSASRunCompletedListener(listener)

        awaitClose()
    }

    /**
     * Id 0 maps to RegisterListener without reading jsonResult; ids 6 and 7 are parsed into their
     * result types.
     */
    private fun getResponseData(queryId: Int, jsonResult: String): CertificationEvent {
        return when (queryId) {
            0 -> CertificationEvent.RegisterListener
            6 -> gson.fromJson(jsonResult, CertificationEvent.VaccinationCertificationResult::class.java)
            7 -> gson.fromJson(jsonResult, CertificationEvent.InfantCertificationResult::class.java)
            else -> CertificationEvent.UnKnownError
        }
    }

    private fun getCertificationResponseData(queryId: Int, jsonResult: String): VaccinationPayload {
        return when (queryId) {
            0, 1 -> {
                val result = gson.fromJson(jsonResult, VaccinationPayload.VaccinationHistoryResponse::class.java)
                val response = parseErrorCode(jsonResult)
                // The extracted string is turned back into JSON and read as ErrorCode. When output
                // is null, the elvis gives back that same null.
                result.copy(output = result.output?.copy(errorCode = gson.fromJson(gson.toJson(response), ErrorCode::class.java)) ?: result.output)
            }
            else -> VaccinationPayload.UnKnownError
        }
    }

    private fun getVaccinationResponseData(queryId: Int, jsonResult: String): VaccinationPayload {
        return when (queryId) {
            0, 1 -> {
                val result = gson.fromJson(jsonResult, VaccinationPayload.VaccinationScheduleResponse::class.java)
                val response = parseErrorCode(jsonResult)
                // Works like getCertificationResponseData, but parses the body as a schedule
                // response instead of a history response.
                result.copy(output = result.output?.copy(errorCode = gson.fromJson(gson.toJson(response), ErrorCode::class.java)) ?: result.output)
            }
            else -> VaccinationPayload.UnKnownError
        }
    }

    /**
     * JSON 데이터에서 에러 코드를 추출하는 함수
     */
    private fun parseErrorCode(jsonResult: String): String {
        // For example, {"Output":{"ErrorCode":"E1"}} gives "E1". Gson reads a numeric 100 as a
        // Double, so it comes back as "100.0". A missing Output or ErrorCode, or an Output that is
        // not an object, gives "".
        val response = gson.fromJson(jsonResult, Map::class.java)
        val output = response?.get("Output") as? Map<*, *>
        return output?.get("ErrorCode")?.toString() ?: ""
    }

    companion object
}
