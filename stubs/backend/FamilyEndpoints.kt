// Stand-in backend (see BackendStandIn): the signed-in user's family members: listing them, adding
// one or several, editing one, setting their family types (the relation for papers), and deleting one; what the user
// does with the QR reception cards (their own and their members') is logged. A member added without a family type gets
// one from its age on the day (under 19 a child, 65 and over a senior, else a third party); GET /v3/users/me lists the
// added members as well.
package backend

import com.google.gson.JsonObject
import java.time.LocalDate
import java.time.Period
import java.time.ZoneOffset

object FamilyEndpoints : RouteGroup() {
    init {
        // FamilyApi.getFamilyMembers(familyType, age, hasPaper): NonPagingResultEntity<FamilyMemberEntity.Response>,
        // the user's members of that family type (all when none is given; NONE: those whose type is not set yet).
        get("/v3/family-members") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val familyType = call.query("familyType")?.takeIf { it != "NONE" } ?: call.query("familyType")?.let { "" }
            val items = call.state.familyMembers
                .filter { it.userId == user.id && (familyType == null || it.familyType == familyType) }
                .map { member(it) }
            Answers.json(linkedMapOf("totalCount" to items.size, "items" to items))
        }

        // FamilyApi.addFamilyMember(FamilyMemberEntity.Request.Body): the new member.
        post("/v3/family-members") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            Answers.json(member(add(call.state, user.id, call.body())))
        }

        // FamilyApi.bulkSaveFamilyMembers(RequestEntity {items}): NonPagingResultEntity of the new members.
        post("/v3/family-members/bulk") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val bodies = call.body().getAsJsonArray("items")?.filter { it.isJsonObject }?.map { it.asJsonObject }
                ?: throw BadRequest("items is required")
            val items = bodies.map { member(add(call.state, user.id, it)) }
            Answers.json(linkedMapOf("totalCount" to items.size, "items" to items))
        }

        // FamilyApi.updateFamilyType(DocumentRelationRequest {items: [{familyMemberId, familyType}]}): each named member
        // of the user takes its family type (the relation for papers); answers no body.
        put("/v3/family-members/family-type") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            val items = call.body().getAsJsonArray("items")?.filter { it.isJsonObject }?.map { it.asJsonObject }
                ?: throw BadRequest("items is required")
            val members = call.state.familyMembers.filter { it.userId == user.id }
            val changes = items.map { item ->
                val member = members.firstOrNull { it.id == item.string("familyMemberId") } ?: return@put Answers.notFound("Family member")
                val type = item.string("familyType")?.takeIf { it in FAMILY_TYPES } ?: throw BadRequest("familyType must be one of $FAMILY_TYPES")
                member to type
            }
            changes.forEach { (member, type) -> member.familyType = type }
            Answers.empty()
        }

        // FamilyApi.deleteFamilyMember(familyId): the user's member is removed.
        delete("/v2/users/me/family-members/{familyId}") { call, params ->
            val user = call.user ?: return@delete Answers.unauthorized()
            val members = call.state.familyMembers
            val removed = synchronized(members) { members.removeAll { it.userId == user.id && it.id == params.getValue("familyId") } }
            if (removed) Answers.empty() else Answers.notFound("Family member")
        }

        // FamilyApi.updateFamilyMember(familyId, FamilyMemberEntity.Request.Body): the user's member takes the
        // body's name, birth date, gender, family type and nationality where they are given; nothing is answered.
        put("/v3/family-members/{familyId}") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val record = call.state.familyMember(params.getValue("familyId"))?.takeIf { it.userId == user.id }
                ?: return@put Answers.notFound("Family member")
            val body = call.body()
            body.string("name")?.let { if (it.isBlank()) throw BadRequest("name is required") else record.name = it }
            // Kept as the seed keeps it (yyyy-MM-dd); the app sends yyyyMMdd.
            body.string("birthDate")?.let { familyTypeByAge(call.state, it); record.birthDate = it.filter(Char::isDigit).let { d -> "${d.take(4)}-${d.substring(4, 6)}-${d.substring(6, 8)}" } }
            body.string("gender")?.let { record.gender = it }
            body.string("familyType")?.let { record.familyType = it }
            body.get("nationalInfo")?.takeIf { it.isJsonPrimitive }?.let { record.nationalInfo = it.asInt }
            Answers.empty()
        }

        // QrReceptionApi.logQrReception {type}: what the user did with their own QR reception card is recorded.
        post("/v3/qr-reception-card") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            qrLog(user.id, null, call.body())
            Answers.empty()
        }

        // QrReceptionApi.logFamilyQrReception {items: [{type, familyMemberId}]}: the same for the user's members' cards.
        post("/v3/qr-reception-card/family") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val items = call.body().getAsJsonArray("items")?.filter { it.isJsonObject }?.map { it.asJsonObject }
                ?: throw BadRequest("items is required")
            items.forEach {
                val memberId = it.requireString("familyMemberId")
                if (call.state.familyMember(memberId)?.userId != user.id) return@post Answers.notFound("Family member")
            }
            items.forEach { qrLog(user.id, it.requireString("familyMemberId"), it) }
            Answers.empty()
        }
    }

    /** A QR reception card's log: whose card (the user's own when familyMemberId is null) and what was done (CREATE, DELETE). */
    class QrCardLog(val userId: String, val familyMemberId: String?, val type: String)

    val qrCardLogs: MutableList<QrCardLog> = java.util.Collections.synchronizedList(mutableListOf())

    private fun qrLog(userId: String, familyMemberId: String?, body: JsonObject) {
        val type = body.requireString("type")
        if (type != "CREATE" && type != "DELETE") throw BadRequest("type must be CREATE or DELETE")
        qrCardLogs += QrCardLog(userId, familyMemberId, type)
    }

    private val FAMILY_TYPES = listOf("CHILD", "SENIOR", "THIRD_PARTY")

    private fun add(state: BackendState, userId: String, body: JsonObject): FamilyMemberRecord {
        val birthDate = body.requireString("birthDate")
        val record = FamilyMemberRecord(
            id = state.newId("family-member-"),
            userId = userId,
            name = body.requireString("name"),
            birthDate = birthDate,
            gender = body.string("gender") ?: "",
            familyType = body.string("familyType") ?: familyTypeByAge(state, birthDate),
        )
        state.familyMembers += record
        return record
    }

    /** The family type of a member of that birth date (yyyyMMdd or yyyy-MM-dd) today. */
    private fun familyTypeByAge(state: BackendState, birthDate: String): String {
        val digits = birthDate.filter { it.isDigit() }
        if (digits.length < 8) throw BadRequest("birthDate must be a date")
        val born = LocalDate.of(digits.substring(0, 4).toInt(), digits.substring(4, 6).toInt(), digits.substring(6, 8).toInt())
        val age = Period.between(born, state.now().atZone(ZoneOffset.UTC).toLocalDate()).years
        return when {
            age < 19 -> "CHILD"
            age >= 65 -> "SENIOR"
            else -> "THIRD_PARTY"
        }
    }

    /** FamilyMemberEntity.Response; the birth date as the app reads it (yyyyMMdd). */
    private fun member(it: FamilyMemberRecord): Map<String, Any?> = linkedMapOf(
        "_id" to it.id,
        "name" to it.name,
        "birthDate" to it.birthDate.replace("-", ""),
        "gender" to it.gender,
        "familyType" to it.familyType,
        "nationalInfo" to it.nationalInfo
    )
}
