package app.datasource.remote

import datasource.DrugStoreFavoriteListDataSource
import app.drugstore.mapping.DrugstoreMapper.mapResultEntity
import app.remote.api.DrugStoreApi

class DrugStoreDataSource(private val drugStoreService: DrugStoreApi) : DrugStoreFavoriteListDataSource {

    /**
     * The arguments are passed by name, so limit goes to limit and skip to skip whatever
     * their order.
     */
    override suspend fun getDrugStoreRecordPage(
        skip: Int,
        limit: Int,
    ) = mapResultEntity(
        drugStoreService.getBookmarkedDrugStores(
            limit = limit,
            skip = skip
        )
    )
}
