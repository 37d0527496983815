package app.kids.datasource

import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.kids.GraphData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.kids.PediatricGrowthChartResponse
import com.valdevio.dallalia.shared.model.kids.PediatricResponse
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity

/**
 * The growth data's remote side: the reference charts from the CDN (percentile chart and LMS
 * table) and a child's health records from the pediatric API. Writes answer a Result.
 */
interface KidsRemoteDataSource {
    suspend fun getGrowthChart(): NonPagingResultEntity<PediatricGrowthChartResponse>
    suspend fun getGrowthDetailChart(): NonPagingResultEntity<PediatricGrowthChartResponse>
    suspend fun getPediatricGraph(familyId: String, pediatricId: String): GraphData
    suspend fun getPediatricHealthInfo(familyId: String, pediatricId: String, page: Int, pageSize: Int, type: KidsGrowthType): ResultEntity<PediatricResponse.Growth>
    suspend fun deletePediatricHealthInfo(familyId: String, pediatricId: String, healthInfoId: String): Result<Unit>
    suspend fun createPediatricHealthInfo(familyId: String, pediatricId: String, request: PediatricEntity.Request): Result<Unit>
    suspend fun updatePediatricHealthInfo(familyId: String, pediatricId: String, request: PediatricEntity.Request): Result<Unit>
}
