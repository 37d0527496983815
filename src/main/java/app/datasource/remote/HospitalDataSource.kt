package app.datasource.remote

import app.datasource.HospitalRemoteSource
import app.remote.api.HospitalApi
import hospital.toHospitalResultEntity

class HospitalDataSource(private val hospitalService: HospitalApi) : HospitalRemoteSource {

    /**
     * The hospitalCode argument is sent as the API's hospitalId.
     */
    override suspend fun fetchHospitals(page: Int, hospitalCode: String) = toHospitalResultEntity(
        hospitalService.getHospitals(
            hospitalId = hospitalCode,
            page = page
        )
    )

}
