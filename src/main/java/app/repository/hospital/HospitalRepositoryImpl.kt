/*
 * Implements HospitalApi by forwarding every call to one of three remote data sources; only
 * getHospitalRegions transforms the result. The Completable and Single methods are RxJava and do
 * work only when subscribed, while the rest are suspend functions.
 */
package app.repository.hospital

import datasource.HospitalRemoteDataSource
import app.datasource.remote.HospitalInfoRemoteDataSource
import app.datasource.remote.HospitalPushListRemoteDataSource
import app.remote.HospitalApi
import com.valdevio.dallalia.domain.entity.crm.TorroVelExistResultEntity
import com.valdevio.dallalia.shared.model.hospital.request.HospitalRequest
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

/**
 * 병원 정보와 관련된 리모트 데이터를 가져오는 레포지토리
 */
class HospitalRepositoryImpl(
    private val hospitalPushListRemoteDataSource: HospitalPushListRemoteDataSource,
    private val remoteDataSource: HospitalInfoRemoteDataSource,
    private val hospitalRemoteDataSource: HospitalRemoteDataSource,
) : HospitalApi {
    override fun modifyHospitalInfo(body: HospitalRequest.InfoModify): Completable =
        remoteDataSource.modifyHospitalInfo(body)

    /**
     * The API names do not match the data source methods called, so read each target: for example
     * getHospitalInfo returns getTreatmentsWaitingStatus, getHospitalDoctors returns
     * getHospitalBookmark and getHospitalSchedule calls addHospitalBookmark.
     */
    override suspend fun getHospitalInfo(hospitalId: String) =
        hospitalRemoteDataSource.getTreatmentsWaitingStatus(hospitalId)

    override suspend fun getHospitalList(lastId: Long?, size: Int) =
        hospitalRemoteDataSource.getVisitedHospitals(lastId, size)

    override suspend fun getHospitalDetail(hospitalId: String) =
        hospitalRemoteDataSource.getReceptionStatus(hospitalId)

    override suspend fun getHospitalDoctors(hospitalId: String) =
        hospitalRemoteDataSource.getHospitalBookmark(hospitalId)

    override fun requestWantedHospital(hospitalId: String, body: HospitalRequest.Wanted): Completable =
        remoteDataSource.addWantedHospital(hospitalId, body)

    /**
     * Forwards hospitalName and departmentCode to sendPushData in that order.
     */
    override suspend fun searchHospital(hospitalName: String, departmentCode: String) =
        hospitalPushListRemoteDataSource.sendPushData(hospitalName, departmentCode)

    override suspend fun getHospitalSchedule(hospitalId: String) =
        hospitalRemoteDataSource.addHospitalBookmark(hospitalId)

    /**
     * Takes no arguments and returns the result of deleteUnreadBadge from the push list source.
     */
    override suspend fun getHospitalCategories() =
        hospitalPushListRemoteDataSource.deleteUnreadBadge()

    /**
     * Converts the single data value emitted by the unread-badge check into an entity through the
     * shared TorroVelExistResultMapFunction instance.
     */
    override fun getHospitalRegions(): Single<TorroVelExistResultEntity> =
        hospitalPushListRemoteDataSource.checkUnreadBadge().map(TorroVelExistResultMapFunction.instance)

    override suspend fun getHospitalNotice(hospitalId: String) =
        remoteDataSource.getHospitalNotice(hospitalId)
}
