/*
 * Implements DrugstoreRequestApi by passing each call straight to DrugStoreApi with the same
 * argument. Only two calls do more: query results pass through DrugstoreMapper.mapResult. Change
 * requests are wrapped in CoroutineRunner.runCatchingSuspend, yielding a Result<Unit>.
 */
package app.drugstore.repository

import app.coroutine.CoroutineRunner
import app.drugstore.api.DrugstoreRequestApi
import app.drugstore.mapping.DrugstoreMapper
import app.remote.api.DrugStoreApi
import com.valdevio.dallalia.shared.model.drugstore.RequestChange

class DrugStoreRepositoryImpl(
    private val drugStoreService: DrugStoreApi,
) : DrugstoreRequestApi {

    override suspend fun fetchDrugstoreDetail(id: String) = drugStoreService.getDrugStore(id)

    override suspend fun fetchDrugstoreStatus(id: String) {
        drugStoreService.removeBookmark(id)
    }

    override suspend fun cancelDrugstoreRequest(id: String) {
        drugStoreService.addBookmark(id)
    }

    /**
     * The raw response is not returned; callers get whatever DrugstoreMapper.mapResult builds from
     * it.
     */
    override suspend fun submitDrugstoreQuery(request: Map<String, String>) =
        DrugstoreMapper.mapResult(drugStoreService.getDrugStores(request))

    /**
     * Wrapping keeps the Result<Unit> signature and leaves failure handling to the caller.
     */
    override suspend fun submitRequestChange(requestChange: RequestChange): Result<Unit> {
        return CoroutineRunner.runCatchingSuspend {
            drugStoreService.requestDrugStoreChange(requestChange)
        }
    }
}
