/*
 * Serves HospitalRemoteDataSource by forwarding each call to HospitalApi and returning its result
 * unchanged, except one bookmark call that is wrapped in a Result.
 */
package app.hospital.data

import app.coroutine.CoroutineRunner
import app.remote.api.HospitalApi
import kotlin.Result
import datasource.HospitalRemoteDataSource

class HospitalRepository(private val hospitalService: HospitalApi) :
    HospitalRemoteDataSource {

    override suspend fun getTreatmentsWaitingStatus(location: String) =
        hospitalService.getTreatmentsWaitingStatus(location)

    override suspend fun getVisitedHospitals(userId: Long?, lastVisitedHospitalId: Int) =
        hospitalService.getVisitedHospitals(userId, lastVisitedHospitalId)

    override suspend fun getReceptionStatus(location: String) =
        hospitalService.getReceptionStatus(location)

    /**
     * Any throwable from the API call becomes Result.failure, except a KotlinNullPointerException,
     * which CoroutineRunner reports as success.
     */
    override suspend fun getHospitalBookmark(location: String): Result<Unit> =
        CoroutineRunner.runCatchingSuspend {
            hospitalService.removeHospitalBookmark(location)
        }

    override suspend fun addHospitalBookmark(location: String) =
        hospitalService.addHospitalBookmark(location)
}
