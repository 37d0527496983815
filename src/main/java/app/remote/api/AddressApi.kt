package app.remote.api

import com.valdevio.dallalia.presentation.model.DMapResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.geocoding.GeoCode
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service that RetrofitServiceFactory creates. It holds the calls of the callers in the
 * build; each part adds its calls here as its callers join.
 */
interface AddressApi {
    @GET("/v2/search/reverse")
    suspend fun reverseGeocode(@Query("lat") lat: String, @Query("lon") lng: String): DMapResult<GeoCode.Region>

    @GET("/v2/users/me/addresses")
    suspend fun getUserAddressList(): AddressesEntity.Response

    @GET("/v2/users/me/addresses/default")
    suspend fun getAddresses(): AddressesEntity.Response

    @POST("/v2/users/me/addresses")
    suspend fun addAddress(@Body request: AddressesEntity.Request)

    @PUT("/v2/users/me/addresses/{id}")
    suspend fun updateAddress(@Path("id") id: String, @Body request: AddressesEntity.Request)

    @DELETE("/v2/users/me/addresses/{id}")
    suspend fun deleteAddress(@Path("id") id: String)

    @PUT("/v2/users/me/addresses/{id}/default")
    suspend fun setDefaultAddress(@Path("id") id: String)
}
