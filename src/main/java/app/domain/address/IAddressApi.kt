/*
 * Declares the address calls as suspend functions, so each must be called from a coroutine or
 * another suspend function. Results come in mixed forms: plain values, a raw stream, Result and
 * nullable Result.
 */
package app.domain.address

import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.geocoding.AddressGeoCodeEntity
import com.valdevio.dallalia.shared.model.address.geocoding.GeoCode
import java.io.InputStream

/**
 * The remote address source: the user's saved addresses on the server, and geocoding through the
 * map services. app.data.address.AddressRepositoryImpl implements it.
 */
interface IAddressApi {
    suspend fun findNearbyAddresses(lat: Double, lng: Double): GeoCode.Region
    /**
     * checkDeliveryArea returns the raw response stream; the caller parses and closes it.
     */
    suspend fun checkDeliveryArea(latitude: Double, longitude: Double): InputStream
    suspend fun getAddressSuggestions(address: String): AddressGeoCodeEntity.NaverResponse
    /**
     * A null return is distinct from a failed Result, so callers handle both.
     */
    suspend fun getAddresses(): Result<AddressesEntity.Response>?
    suspend fun getDefaultAddress(): Result<AddressesEntity.Response>?
    suspend fun createAddress(request: AddressesEntity.Request): Result<Unit>
    suspend fun updateAddress(id: String, request: AddressesEntity.Request): Result<Unit>
    suspend fun deleteAddress(id: String): Result<Unit>
    suspend fun setDefaultAddress(addressId: String): Result<Unit>
    suspend fun getAddress(addressId: String): AddressGeoCodeEntity.KakaoResponse?
    suspend fun geocodeLocation(lat: Double, lng: Double): AddressResult.Location
}
