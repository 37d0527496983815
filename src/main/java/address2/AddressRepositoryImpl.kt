/*
 * Resolves and stores the user's current address by delegating to a remote address API, a local
 * address store, a location source, an auth client and a preference store. Most methods forward
 * directly to one of these. findPosition tries two remote lookups in turn. fetchLocationAddress,
 * under a mutex, tries the local store first, then device location for logged-out users, then the
 * server's default address, then device location, and saves the last two results locally.
 */
package address2

import app.config.LocationSource
import app.domain.address.IAddressApi
import address.AddressService
import app.auth2.AuthClient
import preference.PreferenceStore
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import repository.AddressRepository
import com.valdevio.dallalia.shared.exception.NoSuchPositionException
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.SaveAddressEntity
import com.valdevio.dallalia.shared.model.address.mapToSaveAddress
import com.valdevio.dallalia.shared.model.hospital.PositionEntity
import com.valdevio.dallalia.shared.model.location.LocationEntity

class AddressRepositoryImpl(
    private val locationManager: LocationSource,
    private val addressRemoteDataSource: IAddressApi,
    private val addressLocalDataSource: AddressService,
    private val ddocdocTokenDataSource: AuthClient,
    private val sharedPreference: PreferenceStore,
) : AddressRepository {

    /**
     * Held for the whole of fetchLocationAddress, so concurrent callers cannot interleave its
     * read, fetch and save steps.
     */
    private val mutex = Mutex()


    override suspend fun saveAddress(item: SaveAddressEntity.Request) =
        addressLocalDataSource.saveAddress(item)

    /**
     * A null API result yields null, and a failed result is rethrown by getOrThrow.
     */
    override suspend fun getDefaultAddress() = addressRemoteDataSource.getDefaultAddress()?.getOrThrow()

    override suspend fun createAddress(item: AddressesEntity.Request) =
        addressRemoteDataSource.createAddress(item)

    override suspend fun updateAddress(id: String, item: AddressesEntity.Request) =
        addressRemoteDataSource.updateAddress(id, item)

    override fun setCoachMarkShown(showCoachMarkOnlyOneTime: Boolean) {
        sharedPreference.putBoolean("address_section_coach_mark", showCoachMarkOnlyOneTime)
    }

    override suspend fun getAddress(uuid: String) = addressRemoteDataSource.getAddress(uuid)

    override fun clearAddresses() = addressLocalDataSource.delete("")


    override suspend fun deleteAddress(uuid: String) = addressRemoteDataSource.deleteAddress(uuid)

    /**
     * A null id is sent as an empty string.
     */
    override suspend fun setCurrent(id: String?) = addressRemoteDataSource.setDefaultAddress(id.orEmpty())

    /**
     * Each lookup uses only its first hit, and x and y become the two doubles of the position. If
     * both lookups return nothing, NoSuchPositionException is thrown.
     */
    override suspend fun findPosition(dong: String): PositionEntity.Response {
        val naverResponse = addressRemoteDataSource.getAddressSuggestions(dong)
        naverResponse.addresses?.firstOrNull()?.let {
            return PositionEntity.Response(
                it.x.toDouble(),
                it.y.toDouble(),
            )
        }

        val kakaoResponse = addressRemoteDataSource.getAddress(dong)
        kakaoResponse?.documents?.firstOrNull()?.let {
            return PositionEntity.Response(
                it.x.toDouble(),
                it.y.toDouble(),
            )
        }

        throw NoSuchPositionException()
    }

    override fun isCoachMarkShown() =
        sharedPreference.getBoolean("address_section_coach_mark")

    // 주소 목록 가져오기 또는 위치 기반 주소 새로고침
    override suspend fun fetchLocationAddress(type: LocationEntity.LocationType): AddressResult =
        mutex.withLock {
            // If the local read throws, runCatching absorbs it and control falls through to the
            // login check. On success, both returns inside this inline lambda leave
            // fetchLocationAddress itself.
            runCatching { addressLocalDataSource.fetchAddresses() }
                .onSuccess { fetchedAddress ->
                    // 저장된 주소가 위치 기반 주소일 경우 새로고침
                    if (fetchedAddress is AddressResult.Local
                        && fetchedAddress.type == AddressesEntity.Response.Item.AddressType.LOCATION
                    ) {
                        // A stored LOCATION entry keeps its id but takes a fresh title, and
                        // latitude and longitude are read only after fetchLocation has run.
                        val fetchedLocation = locationManager.fetchLocation(type)
                        return fetchedAddress.copy(
                            title = fetchedLocation,
                            lat = locationManager.latitude,
                            lng = locationManager.longitude
                        )
                    }

                    // 주소 즉시 반환
                    return fetchedAddress as AddressResult
                }

            // 로그인 전일 경우 즉시 위치기반 주소 반환
            if (ddocdocTokenDataSource.isLoggedIn().not()) {
                // For logged-out users the result has an empty id and returns before the save
                // step, so it is never stored locally.
                val fetchedLocation = locationManager.fetchLocation(type)
                return AddressResult.Location(
                    id = "",
                    title = fetchedLocation,
                    type = AddressesEntity.Response.Item.AddressType.LOCATION,
                    lat = locationManager.latitude,
                    lng = locationManager.longitude
                )
            }

            // 서버에서 주소 가져오기
            val cached = runCatching {
                // A failed response, missing items, or no item with isDefault makes first throw or
                // yield null, and runCatching turns each case into null, which leads to the
                // location fallback.
                addressRemoteDataSource.getAddresses()?.getOrNull()?.items?.first { it.isDefault }
            }.getOrNull()
            return when {
                cached != null -> {
                    // The server type is mapped to AddressType by enum name, and valueOf throws
                    // IllegalArgumentException if no constant has that name.
                    AddressResult.Remote(
                        id = cached.id,
                        title = cached.name,
                        type = AddressesEntity.Response.Item.AddressType.valueOf(cached.type.name),
                        lat = cached.position.lat,
                        lng = cached.position.lng
                    )
                }
                // 저장된 주소가 없을 때 위치기반 주소를 반환한다.
                else -> {
                    val fetchedLocation = locationManager.fetchLocation(type)
                    // The request only carries the values, so the returned Location has the fixed
                    // id "location".
                    val request = SaveAddressEntity.Request(
                        id = "location",
                        title = fetchedLocation,
                        type = AddressesEntity.Response.Item.AddressType.LOCATION,
                        lat = locationManager.latitude,
                        lng = locationManager.longitude
                    )

                    AddressResult.Location(
                        id = request.id,
                        title = request.title,
                        type = request.type,
                        lat = request.lat,
                        lng = request.lng,
                    )
                }
            }.let { item ->
                // 주소 저장 후 반환
                addressLocalDataSource.saveAddress(item.mapToSaveAddress())
                // Saving both the remote and the fallback result means the next call returns early
                // from the local branch.
                item
            }
        }

    /**
     * Reads the local store directly, without taking the mutex.
     */
    override suspend fun fetchAddresses() =
        addressLocalDataSource.fetchAddresses()

}
