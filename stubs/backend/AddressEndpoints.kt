// Stand-in backend (see BackendStandIn): the signed-in user's saved addresses (a home and others): listing
// them, adding, changing and deleting one, and choosing the default one (none: the current location).
// The first address a user adds becomes the default; deleting the default leaves none. Also the map
// service's address geocoding (a road address to its position), from a small gazetteer of road addresses.
package backend

import com.google.gson.JsonObject
import java.util.WeakHashMap

object AddressEndpoints : RouteGroup() {
    private class AddressRecord(
        val id: String,
        val userId: String,
        var type: String,
        var name: String,
        var base: String,
        var detail: String,
        var zipCode: String,
        var bCode: String,
        var lat: Double,
        var lng: Double,
        var isDefault: Boolean,
    )

    private val stores = WeakHashMap<BackendState, MutableList<AddressRecord>>()

    private fun store(state: BackendState): MutableList<AddressRecord> = synchronized(stores) { stores.getOrPut(state) { seed() } }

    /** Seed: the user's home (the default) and one other address. */
    private fun seed() = mutableListOf(
        AddressRecord("address-1", SeedData.USER_ID, "HOME", "우리집", "서울특별시 강남구 테헤란로 152", "101동 1001호", "06236", "1168010100", 37.5001, 127.0364, true),
        AddressRecord("address-2", SeedData.USER_ID, "OTHER", "회사", "서울특별시 중구 세종대로 110", "3층", "04524", "1114010300", 37.5663, 126.9779, false),
    )

    /** The gazetteer: road address, its lot-number address, longitude (x) and latitude (y). */
    internal val places = listOf(
        listOf("서울특별시 강남구 테헤란로 152", "서울특별시 강남구 역삼동 737", "127.0364", "37.5001"),
        listOf("서울특별시 중구 세종대로 110", "서울특별시 중구 태평로1가 31", "126.9779", "37.5663"),
        listOf("서울특별시 송파구 올림픽로 300", "서울특별시 송파구 신천동 29", "127.1025", "37.5125"),
    )

    init {
        // NaverMapApi.geocodeAddress(query): AddressGeoCodeEntity.NaverResponse, the gazetteer's places whose
        // road or lot-number address starts with the query (spaces ignored); none is an OK answer with no addresses.
        get("/map-geocode/v2/geocode") { call, _ ->
            val query = call.query("query")?.replace(" ", "") ?: throw BadRequest("query is required")
            val found = places.filter { place -> query.isNotEmpty() && place.take(2).any { it.replace(" ", "").startsWith(query) } }
            Answers.json(
                linkedMapOf(
                    "status" to "OK",
                    "errorMessage" to "",
                    "meta" to linkedMapOf("totalCount" to found.size, "page" to 1, "count" to found.size),
                    "addresses" to found.map { linkedMapOf("roadAddress" to it[0], "jibunAddress" to it[1], "x" to it[2], "y" to it[3]) },
                )
            )
        }

        // AddressApi.getUserAddressList: AddressesEntity.Response {items}, the user's addresses, home first.
        get("/v2/users/me/addresses") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(linkedMapOf("items" to items(call.state, user.id)))
        }

        // AddressApi.getAddresses: the same list, read for its default (isDefault) item.
        get("/v2/users/me/addresses/default") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(linkedMapOf("items" to items(call.state, user.id)))
        }

        // AddressApi.addAddress(AddressesEntity.Request {addressType, addressName, address, position}).
        post("/v2/users/me/addresses") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val addresses = store(call.state)
            synchronized(addresses) {
                val own = addresses.filter { it.userId == user.id }
                val type = body.requireString("addressType")
                if (type == "HOME" && own.any { it.type == "HOME" }) {
                    return@post Answers.error(409, "Conflict", "A home address is already registered", "HOME_EXISTS")
                }
                val record = AddressRecord(call.state.newId("address-"), user.id, type, "", "", "", "", "", 0.0, 0.0, own.isEmpty())
                write(record, body)
                addresses += record
            }
            Answers.empty()
        }

        // AddressApi.setDefaultAddress with no id (the current location): no saved address is the default.
        put("/v2/users/me/addresses/default") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            val addresses = store(call.state)
            synchronized(addresses) { addresses.filter { it.userId == user.id }.forEach { it.isDefault = false } }
            Answers.empty()
        }

        // AddressApi.updateAddress(id, AddressesEntity.Request): the address's type, name, address and position.
        put("/v2/users/me/addresses/{id}") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val addresses = store(call.state)
            synchronized(addresses) {
                val record = addresses.firstOrNull { it.userId == user.id && it.id == params.getValue("id") }
                    ?: return@put Answers.notFound("Address")
                write(record, call.body())
            }
            Answers.empty()
        }

        // AddressApi.deleteAddress(id).
        delete("/v2/users/me/addresses/{id}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val addresses = store(call.state)
            val removed = synchronized(addresses) { addresses.removeAll { it.userId == user.id && it.id == params.getValue("id") } }
            if (removed) Answers.empty() else Answers.notFound("Address")
        }

        // AddressApi.setDefaultAddress(id): that address becomes the user's only default.
        put("/v2/users/me/addresses/{id}/default") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val addresses = store(call.state)
            synchronized(addresses) {
                val own = addresses.filter { it.userId == user.id }
                if (own.none { it.id == params.getValue("id") }) return@put Answers.notFound("Address")
                own.forEach { it.isDefault = it.id == params.getValue("id") }
            }
            Answers.empty()
        }
    }

    /** Copies a request's fields (the ones it carries) onto the record. */
    private fun write(record: AddressRecord, body: JsonObject) {
        body.string("addressType")?.let { record.type = it }
        body.string("addressName")?.let { record.name = it }
        body.getAsJsonObject("address")?.let { address ->
            record.base = address.string("base") ?: ""
            record.detail = address.string("detail") ?: ""
            record.zipCode = address.string("zipCode") ?: ""
            record.bCode = address.string("bCode") ?: ""
        }
        body.getAsJsonObject("position")?.let { position ->
            record.lat = position.get("lat")?.takeIf { it.isJsonPrimitive }?.asDouble ?: throw BadRequest("position.lat is required")
            record.lng = position.get("lng")?.takeIf { it.isJsonPrimitive }?.asDouble ?: throw BadRequest("position.lng is required")
        }
    }

    /** AddressesEntity.Response.Item of each of the user's addresses, the home first. */
    private fun items(state: BackendState, userId: String): List<Map<String, Any?>> {
        val addresses = store(state)
        return synchronized(addresses) {
            addresses.filter { it.userId == userId }
                .sortedBy { if (it.type == "HOME") 0 else 1 }
                .map {
                    linkedMapOf(
                        "_id" to it.id,
                        "addressType" to it.type,
                        "addressName" to it.name,
                        "address" to linkedMapOf("base" to it.base, "detail" to it.detail, "zipCode" to it.zipCode, "bCode" to it.bCode),
                        "position" to linkedMapOf("lng" to it.lng, "lat" to it.lat),
                        "isDefault" to it.isDefault,
                    )
                }
        }
    }
}
