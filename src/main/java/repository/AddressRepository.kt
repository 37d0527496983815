package repository

import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity

/**
 * The user's addresses: the server's list and default address, the one saved on the device, the
 * position of a town name and the address-section coach mark. The remote calls answer untyped
 * (their API is), so callers cast the result.
 */
interface AddressRepository {
    suspend fun saveAddress(item: SaveAddressEntity.Request): Any?
    suspend fun getDefaultAddress(): Any?
    suspend fun createAddress(item: AddressesEntity.Request): Any?
    suspend fun updateAddress(id: String, item: AddressesEntity.Request): Any?
    fun setCoachMarkShown(showCoachMarkOnlyOneTime: Boolean)
    suspend fun getAddress(uuid: String): Any?
    fun clearAddresses()
    suspend fun deleteAddress(uuid: String): Any?
    suspend fun findPosition(dong: String): PositionEntity.Response
    fun isCoachMarkShown(): Boolean
    suspend fun fetchLocationAddress(type: LocationEntity.LocationType): AddressResult
    suspend fun fetchAddresses(): Any?
    suspend fun setCurrent(id: String?): Result<Unit>
}
