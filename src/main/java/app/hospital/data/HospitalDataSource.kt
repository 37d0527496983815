/*
 * Implements HospitalRemoteDataSource2 by passing the recommended-hospitals request straight to
 * HospitalApi.
 */
package app.hospital.data

import app.remote.api.HospitalApi
import datasource.HospitalRemoteDataSource2

class HospitalDataSource(
    private val hospitalService: HospitalApi
) :
    HospitalRemoteDataSource2 {

    override suspend fun getRecommendedHospitals() =
        hospitalService.getRecommendedHospitals()
}
