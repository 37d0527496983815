// Stand-in backend (see BackendStandIn): the messages that hospitals sent the signed-in user (the
// hospital push list), paged after a given message, with their unread badge and "read all"; and which
// hospitals (those of the user's receptions) may send them (the hospital push settings).
package backend

import java.time.Duration
import java.time.Instant
import java.util.WeakHashMap

object HospitalPushEndpoints : RouteGroup() {
    private const val PAGE_SIZE = 20

    /** A message a hospital sent a user; unread while exposure is true. */
    private class MessageRecord(
        val id: String,
        val userId: String,
        val hospitalId: String,
        val title: String,
        val message: String,
        val createdAt: Instant,
        var exposure: Boolean,
    )

    private val states = WeakHashMap<BackendState, MutableList<MessageRecord>>()

    /** Per backend: the (user id, hospital id) pairs whose messages the user stopped. */
    private val stopped = WeakHashMap<BackendState, MutableSet<Pair<String, String>>>()

    private fun stoppedOf(state: BackendState): MutableSet<Pair<String, String>> =
        synchronized(stopped) { stopped.getOrPut(state) { mutableSetOf() } }

    /** HospitalPushSettingEntity.Response: the hospitals of the user's receptions, each with pushReceived. */
    private fun settings(state: BackendState, userId: String): Map<String, Any?> {
        val off = synchronized(stopped) { stoppedOf(state).toSet() }
        val items = state.receptions.filter { it.userId == userId }.map { it.hospitalId }.distinct()
            .mapNotNull { state.hospital(it) }
            .map { linkedMapOf("_id" to it.id, "title" to it.title, "address" to it.roadAddress, "pushReceived" to ((userId to it.id) !in off)) }
        return linkedMapOf("items" to items, "fullNotification" to items.all { it["pushReceived"] == true }, "totalCount" to items.size)
    }

    /** Sets pushReceived (the request's isChecked) for the request's hospitals, then answers nothing. */
    private fun setPush(call: ApiCall, userId: String) {
        val body = call.body()
        val on = body.get("isChecked")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: throw BadRequest("isChecked is required")
        val hospitals = body.get("hospitals")?.takeIf { it.isJsonArray }?.asJsonArray?.map { it.asString }
            ?: throw BadRequest("hospitals is required")
        synchronized(stopped) {
            val off = stoppedOf(call.state)
            hospitals.forEach { if (on) off.remove(userId to it) else off.add(userId to it) }
        }
    }

    /** Per backend: its messages, seeded at first use from the first two hospitals' messages to the seed user. */
    private fun messages(state: BackendState): MutableList<MessageRecord> = synchronized(states) {
        states.getOrPut(state) {
            val now = state.now()
            val ago = { m: Long -> now.minus(Duration.ofMinutes(m)) }
            state.hospitals.take(2).flatMapIndexed { index, hospital ->
                listOf(
                    MessageRecord("crm-${index * 2 + 1}", SeedData.USER_ID, hospital.id, "Flu vaccination",
                        "Flu vaccinations for children start this week.", ago(60L * (index + 1)), exposure = true),
                    MessageRecord("crm-${index * 2 + 2}", SeedData.USER_ID, hospital.id, "Holiday hours",
                        "We are closed on the coming public holiday.", ago(60L * 24 * (index + 3)), exposure = false),
                )
            }.toMutableList()
        }
    }

    private fun compositeId(m: MessageRecord) = "${m.hospitalId}#${m.id}"

    init {
        // HospitalPushApi.sendPushData: NoticeEntity.Response, the user's messages, newest first; with a
        // compositeId (and timestamp) the page after that message, else the first page.
        get("/v2/hospital-crm/receive-message") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val mine = synchronized(states) {
                messages(call.state).filter { it.userId == user.id }.sortedByDescending { it.createdAt }
            }
            val after = call.query("compositeId").orEmpty()
            val from = if (after.isEmpty()) 0 else mine.indexOfFirst { compositeId(it) == after } + 1
            val page = mine.drop(from).take(PAGE_SIZE).map { m ->
                linkedMapOf(
                    "crmPushScheduleId" to m.id,
                    "hospital" to m.hospitalId,
                    "hospitalTitle" to (call.state.hospital(m.hospitalId)?.title ?: ""),
                    "message" to m.message,
                    "title" to m.title,
                    "exposure" to m.exposure,
                    "createdAt" to BackendState.format(m.createdAt),
                    "compositeId" to compositeId(m),
                    "timestamp" to m.createdAt.toEpochMilli().toString(),
                )
            }
            Answers.json(linkedMapOf("items" to page, "skip" to from, "limit" to PAGE_SIZE, "totalCount" to mine.size))
        }

        // HospitalPushApi.deleteBadge: reads every message of the user (no body).
        delete("/v2/hospital-crm/receive-message/bedge") { call, _ ->
            val user = call.user ?: return@delete Answers.unauthorized()
            synchronized(states) { messages(call.state).filter { it.userId == user.id }.forEach { it.exposure = false } }
            Answers.empty()
        }

        // HospitalPushApi.checkUnreadBadge: TorroVelResponse {exposure}, whether an unread message is there.
        get("/v2/hospital-crm/receive-message/check-bedge") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val unread = synchronized(states) { messages(call.state).any { it.userId == user.id && it.exposure } }
            Answers.json(linkedMapOf("exposure" to unread))
        }

        // HospitalPushApi.getHospitalPushSetting (this project's path: the code names none).
        get("/v2/hospital-crm/push-settings") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(settings(call.state, user.id))
        }

        // HospitalPushApi.createHospitalPushSetting / updateHospitalPushSetting: {hospitals, isChecked}; no body back.
        post("/v2/hospital-crm/push-settings") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            setPush(call, user.id)
            Answers.empty()
        }
        put("/v2/hospital-crm/push-settings") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            setPush(call, user.id)
            Answers.empty()
        }
    }
}
