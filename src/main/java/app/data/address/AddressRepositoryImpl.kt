/*
 * Implements address and location lookups over three remote services. ddocdocAddressService
 * handles reverse geocoding and the user's saved addresses. naverAddressService is the
 * reverse-geocoding fallback and also serves static maps and geocoding suggestions, while
 * kakaoAddressService handles address search. Reverse geocoding tries ddocdocAddressService first,
 * then naverAddressService, and uses a fixed placeholder label when neither gives a name.
 * Saved-address operations return Result, and the GeoRepository methods delegate to the same
 * lookups.
 */
package app.data.address

import app.coroutine.runCatchingSuspend
import app.domain.address.IAddressApi
import app.geo.GeoRepository
import app.remote.api.KakaoGeoCodeApi
import app.remote.api.NaverMapApi
import app.remote.api.RemoteAddressApi
import com.valdevio.dallalia.shared.model.address.AddressResult
import com.valdevio.dallalia.shared.model.address.AddressesEntity
import com.valdevio.dallalia.shared.model.address.geocoding.AddressGeoCodeEntity
import com.valdevio.dallalia.shared.model.address.geocoding.Area
import com.valdevio.dallalia.shared.model.address.geocoding.GeoCode
import java.io.InputStream

class AddressRepositoryImpl(
    private val ddocdocAddressService: RemoteAddressApi,
    private val naverAddressService: NaverMapApi,
    private val kakaoAddressService: KakaoGeoCodeApi,
) : IAddressApi, GeoRepository {

    // 현재 위치 동네 이름 찾기(현재좌표로)
    // 첫 조회가 실패하면 Naver 역지오코딩으로 대체
    override suspend fun findNearbyAddresses(lat: Double, lng: Double): GeoCode.Region {
        val area1 = "위치정보없음"
        val area2 = "위치정보없음"
        val area3 = "위치정보없음"
        // Any exception from the first lookup, not only a network error, sends control to the
        // fallback; coordinates are formatted with six decimals, so 37.5 becomes "37.500000".
        return kotlin.runCatching {
            ddocdocAddressService.reverseGeocode(
                lat = "%f".format(lat),
                lng = "%f".format(lng)
            )
        }.fold(
            onSuccess = { it.items },
            onFailure = {
                kotlin.runCatching {
                    // The fallback takes longitude first, so lat 37.5 and lng 127.0 give
                    // "127.000000,37.500000". An empty result list makes first() throw, which,
                    // like a null region, yields a region whose three areas all carry the
                    // placeholder.
                    naverAddressService.reverseGeocodeLatLng(latLng = "%f,%f".format(lng, lat))
                        .results
                        .first()
                }.getOrNull()?.region ?: GeoCode.Region(area1 = Area(area1), area2 = Area(area2), area3 = Area(area3))
            }
        )
    }

    override suspend fun checkDeliveryArea(latitude: Double, longitude: Double): InputStream {
        // The marker position is also longitude first, separated by a space; the map image is
        // returned as a raw byte stream.
        val result = naverAddressService.getStaticMap(
            markers = "type:d|size:mid|pos:$longitude $latitude|color:yellow"
        )
        return result.byteStream()
    }

    override suspend fun getAddressSuggestions(address: String) =
        naverAddressService.geocodeAddress(address = address)

    /**
     * Failures are captured in the Result instead of being thrown; the shown code never returns
     * null despite the nullable type.
     */
    override suspend fun getAddresses(): Result<AddressesEntity.Response>? {
        return runCatching { ddocdocAddressService.getUserAddressList() }
    }

    override suspend fun getDefaultAddress(): Result<AddressesEntity.Response>? {
        return runCatching { ddocdocAddressService.getAddresses() }
    }

    override suspend fun createAddress(request: AddressesEntity.Request): Result<Unit> {
        return runCatchingSuspend { ddocdocAddressService.addAddress(request) }
    }

    override suspend fun updateAddress(
        id: String,
        request: AddressesEntity.Request
    ): Result<Unit> {
        return runCatchingSuspend { ddocdocAddressService.updateAddress(id, request) }
    }

    override suspend fun deleteAddress(id: String): Result<Unit> {
        return runCatchingSuspend { ddocdocAddressService.deleteAddress(id) }
    }

    override suspend fun setDefaultAddress(addressId: String): Result<Unit> {
        return runCatchingSuspend { ddocdocAddressService.setDefaultAddress(addressId) }
    }

    /**
     * Unlike the Result-returning service calls, errors from this search are not wrapped and reach
     * the caller as exceptions.
     */
    override suspend fun getAddress(addressId: String): AddressGeoCodeEntity.KakaoResponse? {
        return kakaoAddressService.searchAddress(query = addressId)
    }

    override suspend fun geocodeLocation(lat: Double, lng: Double): AddressResult.Location {
        val itemResult = kotlin.runCatching {
            ddocdocAddressService
                .reverseGeocode(
                    lat = "%f".format(lat),
                    lng = "%f".format(lng)
                )
                .items
                .area3
                ?.name
                .orEmpty()
        }.getOrNull()
        // itemResult is null only when the first call threw, because orEmpty turns a missing area3
        // name into "". An empty name therefore still returns here with the placeholder title and
        // never reaches naverAddressService.
        if (itemResult != null) {
            return AddressResult.Location(
                id = "location",
                title = itemResult.ifEmpty { "위치정보없음" },
                type = AddressesEntity.Response.Item.AddressType.LOCATION,
                lat = lat,
                lng = lng
            )
        }
        // Any failure or missing name becomes "", so the title falls back to the placeholder.
        val naverResult = kotlin.runCatching {
            naverAddressService.reverseGeocodeLatLng(latLng = "%f,%f".format(lng, lat))
                .results
                .first()
                .region
                .area3
                ?.name
        }.getOrNull().orEmpty()
        return AddressResult.Location(
            id = "location",
            title = naverResult.ifEmpty { "위치정보없음" },
            type = AddressesEntity.Response.Item.AddressType.LOCATION,
            lat = lat,
            lng = lng
        )
    }

    // app.geo.GeoRepository: the same lookups under the names its use cases and MapShareRepository call.
    override suspend fun fetchAddress(x: Double, y: Double): Any? = geocodeLocation(x, y)

    override suspend fun fetchWeather(x: Double, y: Double): Any? = findNearbyAddresses(x, y)

    override suspend fun fetchNearbyStores(latitude: Double, longitude: Double): Any? =
        checkDeliveryArea(latitude, longitude)
}
