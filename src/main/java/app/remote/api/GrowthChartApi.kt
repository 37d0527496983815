package app.remote.api

import com.valdevio.dallalia.shared.model.base.NonPagingResultEntity
import com.valdevio.dallalia.shared.model.kids.PediatricGrowthChartResponse
import retrofit2.http.GET

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface GrowthChartApi {
    /** The percentile reference chart (growth-chart.json on the CDN). */
    @GET("/ddocdoc-app-settings/pediatric-health-information/growth-chart/growth-chart.json")
    suspend fun getGrowthChart(): NonPagingResultEntity<PediatricGrowthChartResponse>

    /** The LMS reference table (growth-detail-chart.json on the CDN). */
    @GET("/ddocdoc-app-settings/pediatric-health-information/growth-chart/growth-detail-chart.json")
    suspend fun getGrowthDetailChart(): NonPagingResultEntity<PediatricGrowthChartResponse>
}
