/*
 * Unit tests for the address repository, built from reflective proxy fakes of its five
 * dependencies. The location fake answers a place name and coordinates. The local AddressService
 * fake throws on fetchAddresses and records every call by name with its first argument. A
 * logged-out user gets a Location result with an empty id, and saveAddress is never called. A
 * logged-in user gets the server's default address as a Remote result, and that address is the
 * last one saved locally.
 */
package address2

import address.AddressService
import app.auth2.AuthClient
import app.config.LocationSource
import app.domain.address.IAddressApi
import com.valdevio.dallalia.shared.model.address.AddressEntity
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import preference.PreferenceStore

/** The address shown for the user comes from the server's default or, failing that, the device location. */
class AddressRepositoryImplTest {

    // Answers each call by method name; a Throwable answer is thrown. Suspend methods return directly.
    private inline fun <reified T> fake(answers: Map<String, Any?>, calls: MutableList<String> = mutableListOf()): T =
        Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, m, args ->
            calls += m.name + (args?.firstOrNull()?.let { "($it)" } ?: "")
            // A missing answer returns false for a primitive boolean return type, because a proxy
            // returning null there would throw NullPointerException on unboxing; every other
            // missing answer is null.
            when (val a = answers[m.name]) {
                is Throwable -> throw a
                else -> a ?: if (m.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        } as T

    /**
     * Both tests pass this fake, but only the logged-out test sees its name and coordinates in the
     * result.
     */
    private val location = fake<LocationSource>(
        mapOf("fetchLocation" to "역삼동", "getLatitude" to 37.5, "getLongitude" to 127.0)
    )

    @Test
    fun loggedOutWithoutLocalAddressGetsUnsavedLocationAddress() = runBlocking {
        val localCalls = mutableListOf<String>()
        val repository = AddressRepositoryImpl(
            location,
            fake<IAddressApi>(emptyMap()),
            fake<AddressService>(mapOf("fetchAddresses" to IllegalStateException("empty")), localCalls),
            fake<AuthClient>(mapOf("isLoggedIn" to false)),
            fake<PreferenceStore>(emptyMap()),
        )

        val result = repository.fetchLocationAddress(LocationEntity.LocationType.LAST)

        assertEquals(
            AddressResult.Location("", "역삼동", AddressesEntity.Response.Item.AddressType.LOCATION, 37.5, 127.0),
            result
        )
        assertTrue(localCalls.none { it.startsWith("saveAddress") })
    }

    @Test
    fun loggedInTakesServerDefaultAndSavesIt() = runBlocking {
        val localCalls = mutableListOf<String>()
        val home = AddressesEntity.Response.Item(
            "a1", AddressesEntity.Response.Item.AddressType.HOME, "집",
            AddressEntity("서울", null, null, null), PositionEntity.Response(lng = 127.1, lat = 37.6), isDefault = true
        )
        // Listed before the default item, so the test shows the repository picks by isDefault and
        // not by position.
        val other = home.copy(id = "a2", type = AddressesEntity.Response.Item.AddressType.OTHER, isDefault = false)
        val repository = AddressRepositoryImpl(
            location,
            object : IAddressApi by fake<IAddressApi>(emptyMap()) {
                override suspend fun getAddresses() = Result.success(AddressesEntity.Response(listOf(other, home)))
            },
            fake<AddressService>(mapOf("fetchAddresses" to IllegalStateException("empty")), localCalls),
            fake<AuthClient>(mapOf("isLoggedIn" to true)),
            fake<PreferenceStore>(emptyMap()),
        )

        val result = repository.fetchLocationAddress(LocationEntity.LocationType.LAST)

        assertEquals(
            AddressResult.Remote("a1", "집", AddressesEntity.Response.Item.AddressType.HOME, 37.6, 127.1),
            result
        )
        // The recorded call includes the argument's toString, so this checks the exact request
        // built from the default item: id a1, HOME, then 37.6 and 127.1 taken from its position.
        assertEquals(
            "saveAddress(" + SaveAddressEntity.Request("a1", "집", AddressesEntity.Response.Item.AddressType.HOME, 37.6, 127.1) + ")",
            localCalls.last()
        )
    }
}
