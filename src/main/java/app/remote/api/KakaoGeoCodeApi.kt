package app.remote.api

import com.valdevio.dallalia.shared.model.address.geocoding.AddressGeoCodeEntity
import retrofit2.http.GET
import retrofit2.http.Query

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface KakaoGeoCodeApi {
    @GET("/v2/local/search/address.json")
    suspend fun searchAddress(@Query("query") query: String): AddressGeoCodeEntity.KakaoResponse?
}
