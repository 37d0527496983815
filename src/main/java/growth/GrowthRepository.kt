package growth

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.kids.GraphData
import com.valdevio.dallalia.shared.model.kids.GrowthChartData
import com.valdevio.dallalia.shared.model.kids.GrowthLMSData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.kids.PediatricResponse
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity

/**
 * A child's growth records (height/weight history, graph) and the growth reference data (the
 * percentile chart and the LMS table), as the growth use cases call them. Writes answer a Result.
 */
interface GrowthRepository {
    suspend fun createGrowthInfo(userId: String, familyMemberId: String, request: PediatricEntity.Request): Result<Unit>
    suspend fun updateGrowthInfo(userId: String, familyMemberId: String, request: PediatricEntity.Request): Result<Unit>
    suspend fun deleteGrowthInfo(userId: String, familyMemberId: String, healthInfoId: String): Result<Unit>

    suspend fun getGraphData(userId: String, kidId: String): GraphData
    suspend fun fetchGraphData(userId: String, kidId: String): GraphData
    suspend fun fetchGrowthResult(userId: String, kidId: String, skip: Int, limit: Int, type: KidsGrowthType): ResultEntity<PediatricResponse.Growth>
    suspend fun getHistory(userId: String, familyMemberId: String, skip: Int, limit: Int, type: KidsGrowthType): ResultEntity<PediatricResponse.Growth>

    /** The percentile reference chart. */
    suspend fun fetchGrowthChartData(): List<GrowthChartData>
    suspend fun getItems(): List<GrowthChartData>
    suspend fun getHeightRecords(): List<GrowthChartData>

    /** The LMS reference table. */
    suspend fun fetchGrowthLmsData(): List<GrowthLMSData>
    suspend fun getChartItems(): List<GrowthLMSData>
    suspend fun getWeightRecords(): List<GrowthLMSData>
}
