/*
 * Forwards three hospital requests to HospitalApi unchanged: two writes returned as RxJava
 * Completables and one suspend read. Each method of HospitalInfoDataSource maps onto one API call
 * with a different name: addWantedHospital goes to requestReceptionHope and getHospitalNotice to
 * getReceptionPrerequisites.
 */
package app.datasource.remote

import app.remote.api.HospitalApi
import com.valdevio.dallalia.shared.model.hospital.HospitalPrerequisites
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest
import io.reactivex.rxjava3.core.Completable

/** A hospital's info requests: a correction, the wish to see it on the app, its reception prerequisites. */
interface HospitalInfoRemoteDataSource {
    /**
     * A Completable reports only completion or an error; no response body comes back.
     */
    fun modifyHospitalInfo(body: HospitalRequest.InfoModify): Completable

    fun addWantedHospital(hospitalId: String, body: HospitalRequest.Wanted): Completable

    suspend fun getHospitalNotice(hospitalId: String): HospitalPrerequisites.Response
}

class HospitalInfoDataSource(private val hospitalService: HospitalApi) : HospitalInfoRemoteDataSource {
    override fun modifyHospitalInfo(body: HospitalRequest.InfoModify): Completable =
        hospitalService.requestHospitalInfoChange(body)

    override fun addWantedHospital(hospitalId: String, body: HospitalRequest.Wanted): Completable =
        hospitalService.requestReceptionHope(hospitalId, body)

    override suspend fun getHospitalNotice(hospitalId: String): HospitalPrerequisites.Response =
        hospitalService.getReceptionPrerequisites(hospitalId)
}
