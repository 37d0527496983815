// Stand-in backend (see BackendStandIn): the hospitals' medical questionnaires (QuestionnaireApi): whether a
// reception can take one, a questionnaire's questions, the user's answers to it (sent for a running reception of
// theirs, read back with the receipt type, changed later). The questionnaires are seeded (SeedData); the answers
// are kept in memory beside each state.
package backend

import com.google.gson.JsonObject
import java.time.Instant
import java.util.Collections
import java.util.WeakHashMap

/** One question: its title, the app's QuestionnaireUseOptionType and its input options (QuestionnaireOption). */
data class QuestionnaireItemRecord(
    val id: String,
    val title: String,
    val useOptionType: String,
    val options: List<QuestionnaireOptionRecord> = emptyList(),
)

data class QuestionnaireOptionRecord(val optionType: String, val hintText: String, val inputType: String?, val unit: String?, val selectText: List<String>? = null)

/** A hospital's questionnaire for its receptions of the given types (RECEIPT, RESERVATION, ...). */
data class QuestionnaireRecord(
    val id: String,
    val hospitalId: String,
    val unitKey: String?,
    val types: List<String>,
    val items: List<QuestionnaireItemRecord>,
    val createdAt: Instant,
)

/** One user's answers to a questionnaire for one reception. */
data class QuestionnaireAnswerRecord(
    val id: String,
    val userId: String,
    val familyMemberId: String?,
    val receptionId: String,
    val questionnaireId: String,
    var receiptType: String,
    var answers: List<Map<String, Any?>>,
    val createdAt: Instant,
    var updatedAt: Instant,
)

object QuestionnaireEndpoints : RouteGroup() {

    private class Store {
        val questionnaires = mutableListOf<QuestionnaireRecord>()
        val answers = mutableListOf<QuestionnaireAnswerRecord>()
    }

    private val stores: MutableMap<BackendState, Store> = Collections.synchronizedMap(WeakHashMap())

    private fun store(state: BackendState): Store = stores.getOrPut(state) { Store() }

    /** SeedData puts the seeded questionnaires here. */
    fun seed(state: BackendState, vararg questionnaires: QuestionnaireRecord) {
        store(state).questionnaires += questionnaires
    }

    fun answersOf(state: BackendState): List<QuestionnaireAnswerRecord> = store(state).answers

    private fun questionnaireFor(state: BackendState, hospitalId: String, unitKey: String?, type: String): QuestionnaireRecord? =
        store(state).questionnaires.firstOrNull {
            it.hospitalId == hospitalId && type in it.types && (it.unitKey == null || unitKey == null || it.unitKey == unitKey)
        }

    init {
        // QuestionnaireApi.getQuestionnaireAvailability: AvailableResponse of the hospital's questionnaire for
        // the reception being made.
        get("/v2/medical-questionnaire/availability") { call, _ ->
            val hospitalId = call.query("hospitalId") ?: return@get Answers.error(400, "BadRequest", "hospitalId is required")
            val type = call.query("receiptType") ?: return@get Answers.error(400, "BadRequest", "receiptType is required")
            val questionnaire = questionnaireFor(call.state, hospitalId, call.query("unitKey"), type)
            Answers.json(linkedMapOf(
                "availability" to (questionnaire != null && call.query("useMedicalQuestionnaire") != "false"),
                "questionnaireId" to questionnaire?.id.orEmpty(),
                "reasonUnavailable" to if (questionnaire == null) "NO_QUESTIONNAIRE" else "",
            ))
        }

        // QuestionnaireApi.getQuestionnaireAnswer: the questionnaire with the user's answers in its items.
        get("/v2/medical-questionnaire/answer/{answerId}") { call, params ->
            val user = call.user ?: return@get Answers.unauthorized()
            val answer = store(call.state).answers.firstOrNull { it.id == params.getValue("answerId") && it.userId == user.id }
                ?: return@get Answers.notFound("Questionnaire answer")
            val questionnaire = store(call.state).questionnaires.firstOrNull { it.id == answer.questionnaireId }
                ?: return@get Answers.notFound("Questionnaire")
            Answers.json(detail(questionnaire, call.query("receiptType") ?: answer.receiptType, answer))
        }

        // QuestionnaireApi.getQuestionnaire: QuestionnaireDetailResponse, the questions without answers.
        get("/v2/medical-questionnaire/{questionnaireId}") { call, params ->
            call.user ?: return@get Answers.unauthorized()
            val questionnaire = store(call.state).questionnaires.firstOrNull { it.id == params.getValue("questionnaireId") }
                ?: return@get Answers.notFound("Questionnaire")
            Answers.json(detail(questionnaire, questionnaire.types.first(), null))
        }

        // QuestionnaireApi.submitQuestionnaireAnswer: the first answers for a running reception of the user's;
        // QuestionnaireResponse {created, next}: next is the user's next running reception at a hospital with a
        // questionnaire that has no answers yet.
        post("/v2/medical-questionnaire/answer") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val (reception, questionnaire) = checked(call, body, user.id) ?: return@post invalid(call, body, user.id)
            if (store(call.state).answers.any { it.receptionId == reception.id }) {
                return@post Answers.error(409, "Conflict", "The questionnaire of this reception was already sent", "ALREADY_ANSWERED")
            }
            val now = call.state.now()
            val record = QuestionnaireAnswerRecord(call.state.newId("questionnaire-answer-"), user.id, reception.familyMemberId,
                reception.id, questionnaire.id, reception.type, answersOf(body), now, now)
            store(call.state).answers += record
            Answers.json(linkedMapOf("created" to bodyOf(call.state, record), "next" to next(call.state, user.id)))
        }

        // QuestionnaireApi.updateQuestionnaireAnswer: the user's answers changed.
        put("/v2/medical-questionnaire/answer/{answerId}") { call, params ->
            val user = call.user ?: return@put Answers.unauthorized()
            val record = store(call.state).answers.firstOrNull { it.id == params.getValue("answerId") && it.userId == user.id }
                ?: return@put Answers.notFound("Questionnaire answer")
            val body = call.body()
            checked(call, body, user.id) ?: return@put invalid(call, body, user.id)
            record.answers = answersOf(body)
            record.updatedAt = call.state.now()
            Answers.json(linkedMapOf("created" to bodyOf(call.state, record), "next" to null))
        }
    }

    /** The reception (running, the user's) and questionnaire a body names, when every question is answered. */
    private fun checked(call: ApiCall, body: JsonObject, userId: String): Pair<ReceptionRecord, QuestionnaireRecord>? {
        val reception = call.state.receptions.firstOrNull { it.id == body.string("receiptId") && it.userId == userId && it.inProgress }
            ?: return null
        val questionnaire = store(call.state).questionnaires.firstOrNull { it.id == body.string("questionnaireId") && it.hospitalId == reception.hospitalId }
            ?: return null
        val answered = answersOf(body).map { it["itemId"] }.toSet()
        return if (questionnaire.items.all { it.id in answered }) reception to questionnaire else null
    }

    private fun invalid(call: ApiCall, body: JsonObject, userId: String): okhttp3.mockwebserver.MockResponse =
        if (call.state.receptions.none { it.id == body.string("receiptId") && it.userId == userId }) Answers.notFound("Reception")
        else Answers.error(400, "BadRequest", "Every question of the hospital's questionnaire must be answered", "INVALID_ANSWERS")

    private fun answersOf(body: JsonObject): List<Map<String, Any?>> =
        body.getAsJsonArray("answers")?.mapNotNull { element ->
            val answer = element.takeIf { it.isJsonObject }?.asJsonObject ?: return@mapNotNull null
            linkedMapOf(
                "itemId" to answer.string("itemId"),
                "optionYN" to answer.string("optionYN"),
                "option1" to answer.string("option1"),
                "option2" to answer.string("option2"),
                "isComplete" to answer.boolean("isComplete", true),
            )
        }.orEmpty()

    private fun bodyOf(state: BackendState, record: QuestionnaireAnswerRecord): Map<String, Any?> {
        val reception = state.receptions.first { it.id == record.receptionId }
        return linkedMapOf(
            "_id" to record.id,
            "userId" to record.userId,
            "familyMemberId" to record.familyMemberId,
            "receiptId" to record.receptionId,
            "questionnaireId" to record.questionnaireId,
            "receiptType" to record.receiptType,
            "answers" to record.answers,
            "unitKey" to reception.unitKey,
            "hospitalId" to reception.hospitalId,
            "hospitalTitle" to state.hospital(reception.hospitalId)?.title,
        )
    }

    private fun next(state: BackendState, userId: String): Map<String, Any?>? {
        val answered = store(state).answers.map { it.receptionId }.toSet()
        val reception = state.receptions.firstOrNull {
            it.userId == userId && it.inProgress && it.id !in answered && questionnaireFor(state, it.hospitalId, it.unitKey, it.type) != null
        } ?: return null
        val questionnaire = questionnaireFor(state, reception.hospitalId, reception.unitKey, reception.type)!!
        return linkedMapOf(
            "userId" to userId,
            "familyMemberId" to reception.familyMemberId,
            "receiptId" to reception.id,
            "questionnaireId" to questionnaire.id,
            "receiptType" to reception.type,
            "answers" to null,
            "unitKey" to reception.unitKey,
            "hospitalId" to reception.hospitalId,
            "hospitalTitle" to state.hospital(reception.hospitalId)?.title,
        )
    }

    private fun detail(q: QuestionnaireRecord, type: String, answer: QuestionnaireAnswerRecord?): Map<String, Any?> {
        val at = (answer?.updatedAt ?: q.createdAt).toString()
        return linkedMapOf(
            "_id" to q.id,
            "hospitalId" to q.hospitalId,
            "unitKey" to q.unitKey.orEmpty(),
            "type" to type,
            "items" to q.items.mapIndexed { index, item ->
                linkedMapOf(
                    "_id" to item.id,
                    "userTitle" to item.title,
                    "use" to true,
                    "useOptionType" to item.useOptionType,
                    "optionCount" to item.options.size,
                    "healthInfoType" to null,
                    "options" to item.options.map {
                        linkedMapOf("optionType" to it.optionType, "selectText" to it.selectText, "hintText" to it.hintText,
                            "inputType" to it.inputType, "optionUnit" to it.unit)
                    },
                    "answer" to answer?.answers?.firstOrNull { it["itemId"] == item.id },
                    "createdAt" to q.createdAt.toString(),
                    "updatedAt" to at,
                    "position" to index,
                )
            },
            "createdAt" to q.createdAt.toString(),
            "updatedAt" to at,
        )
    }
}
