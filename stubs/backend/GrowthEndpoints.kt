// Stand-in backend (see BackendStandIn): a child's growth records (height and weight, PediatricApi's
// health-info calls and its graph) and the growth reference charts the growth screens read from the CDN
// (GrowthChartApi). The records are kept in memory beside each BackendState, seeded below; the reference
// charts are computed from a small LMS table that this file ships.
package backend

import java.time.LocalDate
import java.time.temporal.ChronoUnit
import java.util.Collections
import java.util.WeakHashMap
import kotlin.math.pow

/** One measurement of a child: HEIGHT (cm) or WEIGHT (kg), measured on a day (yyyy-MM-dd). */
data class GrowthRecord(
    val id: String,
    val userId: String,
    val familyMemberId: String,
    val type: String,
    var value: Double,
    var measurementDate: String,
    val createdAt: String,
    var updatedAt: String,
)

class GrowthRecordState(val records: MutableList<GrowthRecord>)

object GrowthEndpoints : RouteGroup() {

    private val states: MutableMap<BackendState, GrowthRecordState> = Collections.synchronizedMap(WeakHashMap())

    /** The seed user's first child has two heights and one weight on record. */
    fun seed(): GrowthRecordState = GrowthRecordState(
        mutableListOf(
            GrowthRecord("growth-1", SeedData.USER_ID, "child-1", "HEIGHT", 86.0, "2023-03-10", "2023-03-10T01:00:00.000Z", "2023-03-10T01:00:00.000Z"),
            GrowthRecord("growth-2", SeedData.USER_ID, "child-1", "HEIGHT", 95.5, "2024-03-08", "2024-03-08T01:00:00.000Z", "2024-03-08T01:00:00.000Z"),
            GrowthRecord("growth-3", SeedData.USER_ID, "child-1", "WEIGHT", 14.2, "2024-03-08", "2024-03-08T01:00:00.000Z", "2024-03-08T01:00:00.000Z"),
        )
    )

    fun stateOf(state: BackendState): GrowthRecordState = states.getOrPut(state) { seed() }

    /** The reference medians (M) by age in months, per TYPE.GENDER; months between two anchors are interpolated. */
    private val medians: Map<String, List<Pair<Int, Double>>> = mapOf(
        "HEIGHT.M" to listOf(0 to 49.9, 6 to 67.6, 12 to 75.7, 24 to 87.1, 36 to 96.1, 48 to 103.3, 60 to 110.0, 84 to 121.7, 108 to 133.0, 144 to 149.1),
        "HEIGHT.F" to listOf(0 to 49.1, 6 to 65.7, 12 to 74.0, 24 to 85.7, 36 to 95.1, 48 to 102.7, 60 to 109.4, 84 to 120.8, 108 to 132.5, 144 to 151.2),
        "WEIGHT.M" to listOf(0 to 3.3, 6 to 7.9, 12 to 9.6, 24 to 12.2, 36 to 14.3, 48 to 16.3, 60 to 18.3, 84 to 22.9, 108 to 28.1, 144 to 41.5),
        "WEIGHT.F" to listOf(0 to 3.2, 6 to 7.3, 12 to 8.9, 24 to 11.5, 36 to 13.9, 48 to 16.1, 60 to 18.2, 84 to 22.4, 108 to 27.6, 144 to 41.5),
    )

    /** The Box-Cox power (L) and the coefficient of variation (S) of each measure. */
    private val powers = mapOf("HEIGHT" to 1.0, "WEIGHT" to -0.2)
    private val variations = mapOf("HEIGHT" to 0.04, "WEIGHT" to 0.12)

    /** The percentiles the charts list, with their standard normal scores. */
    private val percentiles = listOf(
        1 to -2.326, 3 to -1.881, 5 to -1.645, 10 to -1.282, 15 to -1.036, 25 to -0.674, 50 to 0.0,
        75 to 0.674, 85 to 1.036, 90 to 1.282, 95 to 1.645, 97 to 1.881, 99 to 2.326,
    )

    private const val LAST_MONTH = 144

    init {
        // PediatricApi.getPediatricHealthInfo: ResultEntity<PediatricResponse.Growth>, the child's records of
        // one type, newest measurement first, paged by skip/limit.
        get("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val member = ownChild(call, user, params) ?: return@get Answers.notFound("Family member")
            val type = call.query("type") ?: throw BadRequest("type is required")
            val items = recordsOf(call.state, member.id).filter { it.type == type }.map { render(it, member) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 0)))
        }

        // PediatricApi.createPediatricHealthInfo: body {items: [{type, data: {currentHeight|currentWeight,
        // measurementDate, birthDate}}]}; one record per item.
        post("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info") { call, params ->
            val user = call.user ?: return@post Answers.unauthorized()
            val member = ownChild(call, user, params) ?: return@post Answers.notFound("Family member")
            val now = call.state.now().toString()
            val records = items(call).map { (type, data) ->
                GrowthRecord(call.state.newId("growth-"), member.userId, member.id, type, valueOf(type, data),
                    dayOf(data.requireString("measurementDate")), now, now)
            }
            stateOf(call.state).records += records
            Answers.empty()
        }

        // PediatricApi.updatePediatricHealthInfo: the same body, each item's data naming the record by _id.
        put("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val member = ownChild(call, user, params) ?: return@put Answers.notFound("Family member")
            items(call).forEach { (type, data) ->
                val record = recordsOf(call.state, member.id).firstOrNull { it.id == data.requireString("_id") && it.type == type }
                    ?: return@put Answers.notFound("Growth record")
                record.value = valueOf(type, data)
                record.measurementDate = dayOf(data.requireString("measurementDate"))
                record.updatedAt = call.state.now().toString()
            }
            Answers.empty()
        }

        // PediatricApi.deletePediatricHealthInfo: the record is gone from then on.
        delete("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/health-info/{healthInfoId}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val member = ownChild(call, user, params) ?: return@delete Answers.notFound("Family member")
            val removed = stateOf(call.state).records.removeIf { it.familyMemberId == member.id && it.id == params.getValue("healthInfoId") }
            if (!removed) return@delete Answers.notFound("Growth record")
            Answers.empty()
        }

        // PediatricApi.getPediatricGraph: GraphData, the child's latest value per month of age for each measure,
        // and the range of its values (0..0 while there is none).
        get("/v2/pediatric-health-information/user/{userId}/family-member/{familyMemberId}/graph") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val member = ownChild(call, user, params) ?: return@get Answers.notFound("Family member")
            val records = recordsOf(call.state, member.id)
            Answers.json(linkedMapOf(
                "height" to graph(records, member, "HEIGHT"),
                "weight" to graph(records, member, "WEIGHT"),
                "heightRange" to range(records, "HEIGHT"),
                "weightRange" to range(records, "WEIGHT"),
            ))
        }

        // GrowthChartApi.getGrowthChart: NonPagingResultEntity<PediatricGrowthChartResponse>, one entry per
        // TYPE.GENDER.MONTH whose items are {key: value at the percentile, value: percentile}.
        get("/ddocdoc-app-settings/pediatric-health-information/growth-chart/growth-chart.json") { _, _ ->
            val items = charts { _, lms ->
                percentiles.map { (percentile, z) -> linkedMapOf("key" to round(valueAt(lms, z)), "value" to percentile.toString()) }
            }
            Answers.json(linkedMapOf("totalCount" to items.size, "items" to items))
        }

        // GrowthChartApi.getGrowthDetailChart: the same entries whose items are the month's L, M and S.
        get("/ddocdoc-app-settings/pediatric-health-information/growth-chart/growth-detail-chart.json") { _, _ ->
            val items = charts { _, lms ->
                listOf("L" to lms.first, "M" to lms.second, "S" to lms.third).map { (name, v) -> linkedMapOf("key" to v.toString(), "value" to name) }
            }
            Answers.json(linkedMapOf("totalCount" to items.size, "items" to items))
        }
    }

    /** The path's family member when the signed-in user is the path's user and the member is theirs. */
    private fun ownChild(call: ApiCall, user: UserRecord, params: Map<String, String>): FamilyMemberRecord? {
        if (params.getValue("userId") != user.id) return null
        return call.state.familyMember(params.getValue("familyMemberId"))?.takeIf { it.userId == user.id }
    }

    /** A member's records, newest measurement first. */
    private fun recordsOf(state: BackendState, memberId: String): List<GrowthRecord> =
        stateOf(state).records.filter { it.familyMemberId == memberId }
            .sortedWith(compareByDescending<GrowthRecord> { it.measurementDate }.thenByDescending { it.createdAt })

    private fun items(call: ApiCall): List<Pair<String, com.google.gson.JsonObject>> {
        val items = call.body().getAsJsonArray("items") ?: throw BadRequest("items is required")
        return items.map { element ->
            val item = element.asJsonObject
            val type = item.requireString("type")
            if (type != "HEIGHT" && type != "WEIGHT") throw BadRequest("type must be HEIGHT or WEIGHT")
            val data = item.getAsJsonObject("data") ?: throw BadRequest("data is required")
            type to data
        }
    }

    private fun valueOf(type: String, data: com.google.gson.JsonObject): Double {
        val name = if (type == "HEIGHT") "currentHeight" else "currentWeight"
        val value = data.requireString(name).toDoubleOrNull() ?: throw BadRequest("$name must be a number")
        if (value <= 0) throw BadRequest("$name must be positive")
        return value
    }

    /** A day the app writes as yyyy/MM/dd, yyyy.MM.dd, yyyyMMdd or yyyy-MM-dd, as yyyy-MM-dd. */
    private fun dayOf(text: String): String {
        val digits = text.filter { it.isDigit() }
        if (digits.length < 8) throw BadRequest("measurementDate must be a date")
        return "${digits.substring(0, 4)}-${digits.substring(4, 6)}-${digits.substring(6, 8)}"
    }

    private fun monthsOld(member: FamilyMemberRecord, day: String): Int =
        ChronoUnit.MONTHS.between(LocalDate.parse(dayOf(member.birthDate)), LocalDate.parse(day)).toInt().coerceAtLeast(0)

    private fun render(record: GrowthRecord, member: FamilyMemberRecord): Map<String, Any?> = linkedMapOf(
        "_id" to record.id,
        "familyMemberId" to record.familyMemberId,
        "measurementDate" to record.measurementDate,
        "type" to record.type,
        "birthDate" to member.birthDate.replace("-", ""),
        "months" to monthsOld(member, record.measurementDate),
        "userId" to record.userId,
        "createdAt" to record.createdAt,
        (if (record.type == "HEIGHT") "currentHeight" else "currentWeight") to record.value,
        "updatedAt" to record.updatedAt,
    )

    /** The latest value of each month of age (records come newest first, so the first of a month wins). */
    private fun graph(records: List<GrowthRecord>, member: FamilyMemberRecord, type: String): List<Map<String, Any>> =
        records.filter { it.type == type }
            .distinctBy { monthsOld(member, it.measurementDate) }
            .map { linkedMapOf("month" to monthsOld(member, it.measurementDate), "value" to it.value) }
            .sortedBy { it["month"] as Int }

    private fun range(records: List<GrowthRecord>, type: String): Map<String, Double> {
        val values = records.filter { it.type == type }.map { it.value }
        return linkedMapOf("minY" to (values.minOrNull() ?: 0.0), "maxY" to (values.maxOrNull() ?: 0.0))
    }

    /** One chart entry per TYPE.GENDER.MONTH, months 0..LAST_MONTH, its items made from the month's (L, M, S). */
    private fun charts(items: (String, Triple<Double, Double, Double>) -> List<Map<String, String>>): List<Map<String, Any>> =
        medians.flatMap { (key, anchors) ->
            val type = key.substringBefore(".")
            (0..LAST_MONTH).map { month ->
                val lms = Triple(powers.getValue(type), medianAt(anchors, month), variations.getValue(type))
                linkedMapOf("type" to "$key.$month", "items" to items(type, lms))
            }
        }

    private fun medianAt(anchors: List<Pair<Int, Double>>, month: Int): Double {
        val upper = anchors.indexOfFirst { it.first >= month }
        if (upper <= 0) return anchors.first().second
        val (m0, v0) = anchors[upper - 1]
        val (m1, v1) = anchors[upper]
        return v0 + (v1 - v0) * (month - m0) / (m1 - m0)
    }

    /** The value at standard score z of the LMS distribution: M (1 + L S z)^(1/L). */
    private fun valueAt(lms: Triple<Double, Double, Double>, z: Double): Double {
        val (l, m, s) = lms
        return m * (1 + l * s * z).pow(1 / l)
    }

    private fun round(value: Double): String = String.format(java.util.Locale.US, "%.1f", value)
}
