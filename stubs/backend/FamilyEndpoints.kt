// Stand-in backend (see BackendStandIn): the signed-in user's family members: listing them, adding
// one or several, setting their family types (the relation for papers), and deleting one. A member added without a
// family type gets one from its age on the day (under 19 a child, 65 and over a senior, else a third party);
// GET /v3/users/me lists the added members as well.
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
        "familyType" to it.familyType
    )
}
