/*
 * Serves KidsRemoteDataSource from two APIs: chart reads go to GrowthChartApi, and per-child
 * pediatric records go to PediatricApi. The read methods return the API results as they are.
 * Delete, create and update wrap their API call in CoroutineRunner.runCatchingSuspend, so their
 * return types come from that wrapper. The health info read turns the growth type into the string
 * the API takes.
 */
package app.kids.data

import app.coroutine.CoroutineRunner
import app.kids.datasource.KidsRemoteDataSource
import app.remote.api.GrowthChartApi
import app.remote.api.PediatricApi
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.kids.PediatricResponse
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity

class KidsGrowthRepositoryImpl(
    private val kidsService: PediatricApi,
    private val cdnNoLoggerService: GrowthChartApi
) : KidsRemoteDataSource {

    override suspend fun getGrowthChart() = cdnNoLoggerService.getGrowthChart()

    override suspend fun getPediatricGraph(familyId: String, pediatricId: String) =
        kidsService.getPediatricGraph(familyId, pediatricId)

    override suspend fun getGrowthDetailChart() = cdnNoLoggerService.getGrowthDetailChart()

    override suspend fun getPediatricHealthInfo(
        familyId: String,
        pediatricId: String,
        page: Int,
        pageSize: Int,
        type: KidsGrowthType
    ): ResultEntity<PediatricResponse.Growth> {
        // page and pageSize pass through unchanged, so any range checks are left to the API.
        return kidsService.getPediatricHealthInfo(
            familyId,
            pediatricId,
            page,
            pageSize,
            when(type){
                // The when is an expression, so it must cover every KidsGrowthType; for example,
                // Weight sends "WEIGHT".
                KidsGrowthType.Height -> "HEIGHT"
                KidsGrowthType.Weight -> "WEIGHT"
            }
        )
    }

    /**
     * No return type is declared, so it is inferred from runCatchingSuspend's result.
     */
    override suspend fun deletePediatricHealthInfo(
        familyId: String,
        pediatricId: String,
        healthInfoId: String
    ) = CoroutineRunner.runCatchingSuspend {
        kidsService.deletePediatricHealthInfo(familyId, pediatricId, healthInfoId)
    }

    override suspend fun createPediatricHealthInfo(
        familyId: String,
        pediatricId: String,
        request: PediatricEntity.Request
    ) = CoroutineRunner.runCatchingSuspend {
        kidsService.createPediatricHealthInfo(familyId, pediatricId, request)
    }

    override suspend fun updatePediatricHealthInfo(
        familyId: String,
        pediatricId: String,
        request: PediatricEntity.Request
    ) =
        CoroutineRunner.runCatchingSuspend {
            kidsService.updatePediatricHealthInfo(familyId, pediatricId, request)
        }

}
