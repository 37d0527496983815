// Stand-in backend (see BackendStandIn): reverse geocoding, a position to the name of its region, from the address
// gazetteer (AddressEndpoints.places): the place nearest the position, if within 2 km, gives its lot-number address's
// province, district and neighbourhood (area1..area3). Served as the app's own search (GET /v2/search/reverse, which
// refuses a position far from every place) and as the map service's (GET /map-reversegeocode/v2/gc, no results there).
package backend

import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object ReverseGeocodeEndpoints : RouteGroup() {
    /** area1..area3 of the gazetteer's place nearest (lat, lng) within 2 km, or null. */
    private fun regionAt(lat: Double, lng: Double): Map<String, Any>? {
        val nearest = AddressEndpoints.places.minByOrNull { distance(lat, lng, it[3].toDouble(), it[2].toDouble()) } ?: return null
        if (distance(lat, lng, nearest[3].toDouble(), nearest[2].toDouble()) > 2000.0) return null
        val parts = nearest[1].split(" ")
        return linkedMapOf("area1" to mapOf("name" to parts[0]), "area2" to mapOf("name" to parts[1]), "area3" to mapOf("name" to parts[2]))
    }

    /** Metres between two points (haversine, on a sphere of the Earth's mean radius). */
    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
        val (p1, p2) = Math.toRadians(lat1) to Math.toRadians(lat2)
        val h = sin((p2 - p1) / 2).pow(2) + cos(p1) * cos(p2) * sin(Math.toRadians(lng2 - lng1) / 2).pow(2)
        return 2 * 6_371_000.0 * asin(sqrt(h))
    }

    private fun number(value: String?, name: String): Double =
        value?.trim()?.toDoubleOrNull() ?: throw BadRequest("$name is required")

    init {
        // AddressApi.reverseGeocode(lat, lon) / DDocDocMapService: DMapResult {items: the region}.
        get("/v2/search/reverse") { call, _ ->
            val region = regionAt(number(call.query("lat"), "lat"), number(call.query("lon"), "lon"))
                ?: return@get Answers.notFound("Region")
            Answers.json(linkedMapOf("items" to region))
        }

        // NaverMapApi.reverseGeocodeLatLng(coords = "lng,lat"): NaverResult {results: [{region}]}.
        get("/map-reversegeocode/v2/gc") { call, _ ->
            val coords = call.query("coords")?.split(",") ?: throw BadRequest("coords is required")
            val region = regionAt(number(coords.getOrNull(1), "coords"), number(coords.getOrNull(0), "coords"))
            Answers.json(linkedMapOf(
                "status" to linkedMapOf("code" to 0, "name" to "ok", "message" to "done"),
                "results" to listOfNotNull(region?.let { linkedMapOf("name" to "legalcode", "region" to it) }),
            ))
        }
    }
}
