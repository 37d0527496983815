package app.repository.hospital

import app.datasource.hospital.HospitalRemoteDataSource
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
    /**
     * The returned Completable is lazy, so nothing is sent until a caller subscribes.
     */
    override fun modifyHospitalInfo(body: HospitalRequest.InfoModify): Completable =
        remoteDataSource.modifyHospitalInfo(body)

    override suspend fun getHospitalInfo(hospitalId: String) =
        hospitalRemoteDataSource.getHospitalInfo(hospitalId)

    /**
     * Both lastId and size are forwarded unchanged, including a null lastId.
     */
    override suspend fun getHospitalList(lastId: Long?, size: Int) =
        hospitalRemoteDataSource.getHospitalList(lastId, size)

    override suspend fun getHospitalDetail(hospitalId: String) =
        hospitalRemoteDataSource.getHospitalDetail(hospitalId)

    override suspend fun getHospitalDoctors(hospitalId: String) =
        hospitalRemoteDataSource.getHospitalDoctors(hospitalId)

    /**
     * The remote call is named addWantedHospital, and the result is a lazy Completable like
     * modifyHospitalInfo.
     */
    override fun requestWantedHospital(hospitalId: String, body: HospitalRequest.Wanted): Completable =
        remoteDataSource.addWantedHospital(hospitalId, body)

    override suspend fun searchHospital(hospitalName: String, departmentCode: String) =
        hospitalPushListRemoteDataSource.searchHospital(hospitalName, departmentCode)

    override suspend fun getHospitalSchedule(hospitalId: String) =
        hospitalRemoteDataSource.getHospitalSchedule(hospitalId)

    override suspend fun getHospitalCategories() =
        hospitalPushListRemoteDataSource.getHospitalCategories()

    /**
     * The mapping reuses one shared function object instead of allocating one per call.
     */
    override fun getHospitalRegions(): Single<TorroVelExistResultEntity> =
        hospitalPushListRemoteDataSource.getHospitalRegions().map(TorroVelExistResultMapFunction.instance)

    override suspend fun getHospitalNotice(hospitalId: String) =
        remoteDataSource.getHospitalNotice(hospitalId)
}
