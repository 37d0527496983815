package app.datasource.remote

import app.datasource.DrugStoreRemoteSource
import app.drugstore.mapping.mapResultEntity
import app.remote.api.DrugStoreApi

class DrugStoreDataSource(private val drugStoreService: DrugStoreApi) : DrugStoreRemoteSource {

    /**
     * The arguments are passed by name, so longitude goes to lon and latitude to lat whatever
     * their order.
     */
    override suspend fun fetchDrugStores(
        latitude: Int,
        longitude: Int,
    ) = mapResultEntity(
        drugStoreService.getBookmarkedDrugStores(
            lon = longitude,
            lat = latitude
        )
    )
}
