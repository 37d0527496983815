/*
 * Adapts the remote data source to SuspendFetcher, so execute() returns
 * getRecommendedHospitals()'s result unchanged.
 */
package app.hospital2

import coroutine.SuspendFetcher
import datasource.HospitalRemoteDataSource2

class HospitalRepositoryImpl(
    private val hospitalREmoteDataSource: HospitalRemoteDataSource2
): SuspendFetcher {
    override suspend fun execute(): Any? {
        return hospitalREmoteDataSource.getRecommendedHospitals()
    }


}
