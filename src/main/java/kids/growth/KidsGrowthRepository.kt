package kids.growth

import com.valdevio.dallalia.shared.model.kids.Gender
import com.valdevio.dallalia.shared.model.kids.GrowthChartData
import com.valdevio.dallalia.shared.model.kids.GrowthLMSData
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType
import com.valdevio.dallalia.shared.model.pediatric.PediatricEntity
import datasource.KidsRemoteDataSource
import repository.GrowthRepository

class KidsGrowthRepository(private val kidsRemoteDataSource: KidsRemoteDataSource) : GrowthRepository {
    // 메모리 캐시
    private var cachedGrowthCharts: List<GrowthChartData>? = null
    /**
     * Memory caches, set only after a full successful parse and never cleared for this instance.
     */
    private var cachedGrowthLms: List<GrowthLMSData>? = null

    override suspend fun getGrowthCharts(): List<GrowthChartData> {
        // After the first load the same list is returned without a remote call.
        if (cachedGrowthCharts != null) return cachedGrowthCharts!!
        val response = kidsRemoteDataSource.fetchGrowthChartData().items
        val chartData: MutableList<GrowthChartData> = mutableListOf()
        // type is split on dots as key, gender and age, e.g. "HEIGHT.M.3" gives Height, Male, age
        // 3. Fewer than three parts throws. Any key but HEIGHT becomes Weight, and any gender but
        // M becomes Female.
        response.forEach { chart ->
            val (key: String, gender: String, type: String) = chart.type.split(".")
            // Each entry holds the measurement as key and the percentile as value, so one chart
            // yields one row per percentile.
            val items = chart.items.map {
                GrowthChartData(
                    kidsGrowthType = if(key == "HEIGHT") KidsGrowthType.Height else KidsGrowthType.Weight,
                    gender = if (gender == "M") Gender.Male else Gender.Female,
                    age = type.toInt(),
                    percentile = it.value.toInt(),
                    value = it.key.toDouble()
                )
            }
            chartData.addAll(items)
        }
        // A parse error throws before this line, leaving the cache null so the next call fetches
        // again.
        cachedGrowthCharts = chartData
        return chartData
    }

    override suspend fun fetchGrowthCharts(hospitalId: String, accountId: String): Any? {
        return kidsRemoteDataSource.fetchGrowthCharts(hospitalId, accountId)
    }

    override suspend fun getGrowthLms(): List<GrowthLMSData> {
        if (cachedGrowthLms != null) return cachedGrowthLms!!
        val response = kidsRemoteDataSource.fetchGrowthLmsData().items
        val growthLmsData: MutableList<GrowthLMSData> = mutableListOf()
        response.forEach { growth ->
            val (key: String, gender: String, type: String) = growth.type.split(".")
            // Entries hold the number as key and the letter as value. first throws if L, M or S is
            // missing.
            growthLmsData.add(GrowthLMSData(
                kidsGrowthType = if (key == "HEIGHT") KidsGrowthType.Height else KidsGrowthType.Weight,
                gender = if (gender == "M") Gender.Male else Gender.Female,
                age = type.toInt(),
                l = GrowthLMSData.LMS.L(growth.items.first { it.value == "L" }.key.toDouble()),
                m = GrowthLMSData.LMS.M(growth.items.first { it.value == "M" }.key.toDouble()),
                s = GrowthLMSData.LMS.S(growth.items.first { it.value == "S" }.key.toDouble())
            ))
        }
        // A parse error throws before this line, leaving the cache null.
        cachedGrowthLms = growthLmsData
        return growthLmsData
    }

    override suspend fun fetchGrowthRecords(
        hospitalId: String,
        accountId: String,
        skip: Int,
        limit: Int,
        kidsGrowthType: KidsGrowthType
    ): Any? {
        return kidsRemoteDataSource.fetchGrowthRecords(
            hospitalId = hospitalId,
            accountId = accountId,
            skip = skip,
            limit = limit,
            type = kidsGrowthType
        )
    }

    override suspend fun fetchPediatricGrowth(
        growthId: String,
        hospitalId: String,
        request: PediatricEntity.Request
    ): Result<Any?> {
        return kidsRemoteDataSource.fetchPediatricGrowth(
            growthId = growthId,
            hospitalId = hospitalId,
            request = request
        )
    }

    override suspend fun fetchPediatricGrowthByKey(
        growthId: String,
        key: String,
        hospitalId: String
    ): Result<Any?> {
        return kidsRemoteDataSource.fetchPediatricGrowthByKey(growthId, key, hospitalId)
    }

    override suspend fun fetchPediatricGrowthLms(
        growthId: String,
        hospitalId: String,
        request: PediatricEntity.Request
    ): Result<Any?> {
        return kidsRemoteDataSource.fetchPediatricGrowthLms(growthId, hospitalId, request)
    }

}
