/*
 * Supplies the address service, built as AddressRepositoryImpl over the given AddressDao.
 */
package di

import address.AddressService
import address3.AddressRepositoryImpl
import app.data.dao.AddressDao

object AddressModule {

    fun provideAddressRepository(addressDao: AddressDao): AddressService {
        return AddressRepositoryImpl(addressDao)
    }
}
