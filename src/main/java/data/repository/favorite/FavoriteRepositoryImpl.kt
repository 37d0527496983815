/*
 * Serves RecordApi by sending each call to one of two favorite-list data sources and converting
 * that source's response into a ResultEntity.
 */
package data.repository.favorite

import app.drugstore.toResultEntity
import app.hospital.toHospitalResultEntity
import app.remote.RecordApi
import com.valdevio.dallalia.shared.model.base.ResultEntity
import datasource.DrugStoreFavoriteListDataSource
import datasource.HospitalFavoriteListDataSource

class FavoriteRepositoryImpl(
    private val hospitalFavoriteListDataSource: HospitalFavoriteListDataSource,
    private val drugStoreFavoriteListDataSource: DrugStoreFavoriteListDataSource
) : RecordApi {
    /**
     * Record details come from the hospital source and go through the hospital-specific converter.
     */
    override suspend fun getRecordDetail(id: Int, key: String): ResultEntity<*> {
        return hospitalFavoriteListDataSource.getHospitalRecordDetail(id, key).toHospitalResultEntity()
    }

    /**
     * Record pages come from the drug store source and go through the general toResultEntity
     * converter.
     */
    override suspend fun getRecordPage(id: Int, page: Int): ResultEntity<*> {
        return drugStoreFavoriteListDataSource.getDrugStoreRecordPage(id, page).toResultEntity()
    }
}
