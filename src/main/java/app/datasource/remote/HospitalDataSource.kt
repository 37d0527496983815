/*
 * Fetches one page of hospitals from the remote hospital API, filtered by likedBy and offset by
 * skip, and converts the response with toHospitalResultEntity into the favorite-list data source's
 * result.
 */
package app.datasource.remote

import datasource.HospitalFavoriteListDataSource
import app.remote.api.HospitalApi
import hospital.toHospitalResultEntity

class HospitalDataSource(private val hospitalService: HospitalApi) : HospitalFavoriteListDataSource {

    /**
     * The likedBy argument is sent as the API's likedBy.
     */
    override suspend fun getHospitalRecordDetail(skip: Int, likedBy: String) = toHospitalResultEntity(
        hospitalService.getHospitals(
            likedBy = likedBy,
            skip = skip
        )
    )

}
