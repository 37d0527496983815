package address3

import address.AddressService
import app.data.dao.AddressDao
import data.local.Address
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

class AddressRepositoryImpl(private val addressDao: AddressDao): AddressService {

    override suspend fun fetchAddresses(): AddressResult {
        // Expects one stored row; valueOf throws IllegalArgumentException if the stored type is
        // not an exact AddressType name.
        return addressDao.getAllAddresses().let {
            AddressResult.Local(
                it.id,
                it.title,
                AddressesEntity.Response.Item.AddressType.valueOf(it.type),
                it.lat,
                it.lng
            )
        }
    }

    override suspend fun saveAddress(request: SaveAddressEntity.Request) {
        // Only one address is kept locally, so the old ones are cleared first.
        addressDao.deleteAllAddresses()
        addressDao.insertAddress(Address(request.id, request.title, request.type.name, request.lat, request.lng))
    }

    // Clears every stored address; the id is not used.
    override fun delete(id: String) {
        runCatching {
            // Waits until the deletion finishes on the IO dispatcher.
            // runCatching also covers errors thrown by the DAO.
            runBlocking(Dispatchers.IO) {
                addressDao.deleteAllAddresses()
            }
        }
    }
}
