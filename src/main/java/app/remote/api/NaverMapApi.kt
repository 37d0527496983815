package app.remote.api

import com.valdevio.dallalia.shared.model.address.NaverResult
import com.valdevio.dallalia.shared.model.address.geocoding.AddressGeoCodeEntity
import com.valdevio.dallalia.shared.model.address.geocoding.GeoCode
import okhttp3.ResponseBody
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface NaverMapApi {
    @GET("/map-reversegeocode/v2/gc")
    suspend fun reverseGeocodeLatLng(
        @Query("coords") latLng: String,
        @Query("output") output: String = "json"
    ): NaverResult<GeoCode>

    @GET("/map-static/v2/raster")
    suspend fun getStaticMap(@Query("markers") markers: String): ResponseBody

    @GET("/map-geocode/v2/geocode")
    suspend fun geocodeAddress(@Query("query") address: String): AddressGeoCodeEntity.NaverResponse
}
