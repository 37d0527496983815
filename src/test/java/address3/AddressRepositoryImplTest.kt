/*
 * Robolectric tests of the device-side address repository against an in-memory Room database that
 * is created fresh for each test and closed after it. One test checks that a saved request reads
 * back as a Local result with the same fields. The other saves twice and expects only the second
 * address back.
 */
package address3

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import com.valdevio.dallalia.local.db.DdocdocDatabase
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity.Response.Item.AddressType
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The address kept on the device (one row in Room's address table), as the address repository saves and reads it. */
@RunWith(PhoneTestRunner::class)
class AddressRepositoryImplTest {

    private lateinit var database: DdocdocDatabase

    @Before
    fun setUp() {
        // allowMainThreadQueries lets the DAO calls made from runBlocking on the test thread pass
        // Room's main-thread check.
        database = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), DdocdocDatabase::class.java)
            .allowMainThreadQueries()
            .build()
    }

    @After
    fun tearDown() = database.close()

    @Test
    fun savedAddressIsReadBackWithItsType() = runBlocking {
        val repository = AddressRepositoryImpl(database.addressDao())
        repository.saveAddress(SaveAddressEntity.Request("home-1", "Seoul Gangnam", AddressType.HOME, 37.5, 127.0))

        assertEquals(AddressResult.Local("home-1", "Seoul Gangnam", AddressType.HOME, 37.5, 127.0), repository.fetchAddresses())
    }

    @Test
    fun savingReplacesTheAddressKeptBefore() = runBlocking {
        val repository = AddressRepositoryImpl(database.addressDao())
        repository.saveAddress(SaveAddressEntity.Request("home-1", "Seoul Gangnam", AddressType.HOME, 37.5, 127.0))
        // The id and type differ from the first save, so the result shows the stored row was
        // replaced and not kept by id.
        repository.saveAddress(SaveAddressEntity.Request("location", "Busan Haeundae", AddressType.LOCATION, 35.1, 129.1))

        assertEquals(AddressResult.Local("location", "Busan Haeundae", AddressType.LOCATION, 35.1, 129.1), repository.fetchAddresses())
    }
}
