/*
 * Fetches children's growth reference tables and measurement records from KidsRemoteDataSource.
 * The two reference tables are percentile charts and LMS parameters. Each is parsed from entries
 * whose type string has three dot-separated parts, and is memoized in an instance field after its
 * first full load. All other calls go to the data source every time, and several getX overrides
 * are plain aliases for the matching fetchX method.
 */
package kids.growth

import com.valdevio.dallalia.shared.model.kids.Gender
import com.valdevio.dallalia.shared.model.kids.GrowthChartData
import com.valdevio.dallalia.shared.model.kids.GrowthLMSData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import app.kids.datasource.KidsRemoteDataSource
import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.kids.GraphData
import com.valdevio.dallalia.shared.model.kids.PediatricResponse
import repository.GrowthRepository

class KidsGrowthRepository(private val kidsRemoteDataSource: KidsRemoteDataSource) : GrowthRepository {
    // 메모리 캐시
    private var cachedGrowthCharts: List<GrowthChartData>? = null
    private var cachedGrowthLms: List<GrowthLMSData>? = null

    override suspend fun getItems() = fetchGrowthChartData()
    override suspend fun getHeightRecords() = fetchGrowthChartData()

    override suspend fun fetchGrowthChartData(): List<GrowthChartData> {
        if (cachedGrowthCharts != null) return cachedGrowthCharts!!
        val response = kidsRemoteDataSource.getGrowthChart().items
        val chartData: MutableList<GrowthChartData> = mutableListOf()
        // Each type string is split on dots and needs at least three parts, else destructuring
        // throws; extra parts are ignored. For example HEIGHT.M.24 gives Height, Male, month 24.
        // Any first part other than HEIGHT becomes Weight, and any second part other than M
        // becomes Female.
        response.forEach { chart ->
            val (key: String, gender: String, type: String) = chart.type.split(".")
            // Every item in the entry becomes one row with the entry's type, gender and month. The
            // item's value is read as the percentile and its key as the measurement, so key 87.5
            // and value 50 give value 87.5 at percentile 50.
            val items = chart.items.map {
                GrowthChartData(
                    type = if(key == "HEIGHT") KidsGrowthType.Height else KidsGrowthType.Weight,
                    gender = if (gender == "M") Gender.Male else Gender.Female,
                    month = type.toInt(),
                    percentile = it.value.toInt(),
                    value = it.key.toDouble()
                )
            }
            chartData.addAll(items)
        }
        // The cache is set only after every entry parses. If the fetch or parsing throws, it stays
        // null and the next call retries. An empty result is cached and not fetched again by this
        // class.
        cachedGrowthCharts = chartData
        return chartData
    }

    override suspend fun getGraphData(userId: String, kidId: String) = fetchGraphData(userId, kidId)

    override suspend fun fetchGraphData(userId: String, kidId: String): GraphData {
        // Not cached: every call reaches the data source.
        return kidsRemoteDataSource.getPediatricGraph(userId, kidId)
    }

    override suspend fun getChartItems() = fetchGrowthLmsData()
    override suspend fun getWeightRecords() = fetchGrowthLmsData()

    override suspend fun fetchGrowthLmsData(): List<GrowthLMSData> {
        if (cachedGrowthLms != null) return cachedGrowthLms!!
        val response = kidsRemoteDataSource.getGrowthDetailChart().items
        val growthLmsData: MutableList<GrowthLMSData> = mutableListOf()
        // Unlike the chart table, each entry yields exactly one row. Its L, M and S numbers come
        // from the first item whose value equals that letter, and a missing letter makes first
        // throw NoSuchElementException.
        response.forEach { growth ->
            val (key: String, gender: String, type: String) = growth.type.split(".")
            growthLmsData.add(GrowthLMSData(
                type = if (key == "HEIGHT") KidsGrowthType.Height else KidsGrowthType.Weight,
                gender = if (gender == "M") Gender.Male else Gender.Female,
                month = type.toInt(),
                l = GrowthLMSData.LMS.LmsL(growth.items.first { it.value == "L" }.key.toDouble()),
                m = GrowthLMSData.LMS.LmsM(growth.items.first { it.value == "M" }.key.toDouble()),
                s = GrowthLMSData.LMS.LmsS(growth.items.first { it.value == "S" }.key.toDouble())
            ))
        }
        cachedGrowthLms = growthLmsData
        return growthLmsData
    }

    override suspend fun getHistory(userId: String, familyMemberId: String, skip: Int, limit: Int, type: KidsGrowthType) =
        fetchGrowthResult(userId, familyMemberId, skip, limit, type)

    override suspend fun fetchGrowthResult(
        userId: String,
        kidId: String,
        skip: Int,
        limit: Int,
        type: KidsGrowthType
    ): ResultEntity<PediatricResponse.Growth> {
        // Parameter names change here: userId becomes familyId, kidId pediatricId, skip page and
        // limit pageSize; the values pass through unchanged.
        return kidsRemoteDataSource.getPediatricHealthInfo(
            familyId = userId,
            pediatricId = kidId,
            page = skip,
            pageSize = limit,
            type = type
        )
    }

    override suspend fun createGrowthInfo(
        userId: String,
        familyMemberId: String,
        request: PediatricEntity.Request
    ): Result<Unit> {
        return kidsRemoteDataSource.createPediatricHealthInfo(
            familyId = userId,
            pediatricId = familyMemberId,
            request = request
        )
    }

    override suspend fun deleteGrowthInfo(
        userId: String,
        familyMemberId: String,
        healthInfoId: String
    ): Result<Unit> {
        return kidsRemoteDataSource.deletePediatricHealthInfo(userId, familyMemberId, healthInfoId)
    }

    override suspend fun updateGrowthInfo(
        userId: String,
        familyMemberId: String,
        request: PediatricEntity.Request
    ): Result<Unit> {
        return kidsRemoteDataSource.updatePediatricHealthInfo(userId, familyMemberId, request)
    }

}
