package datasource

import com.valdevio.dallalia.data.model.drugstore.DrugStoreData
import com.valdevio.dallalia.shared.model.base.ResultEntity

/** The pharmacies the signed-in user bookmarked, a page of limit from skip on. */
interface DrugStoreFavoriteListDataSource {
    suspend fun getDrugStoreRecordPage(skip: Int, limit: Int): ResultEntity<DrugStoreData.Response>
}
