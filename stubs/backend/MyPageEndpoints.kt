// Stand-in backend (see BackendStandIn): what the my-page area asks for: the latest terms of each policy
// type, the signed-in user's answers to them (agreeing or not, with options; the marketing answer by
// channel), the service push settings, a device's ad-push choice and the easy-verification setting.
// Computed from the state's policies and what was posted before.
package backend

import com.google.gson.JsonObject
import java.time.Instant

/** One version of a terms document (PolicyTermsEntity.Response); the latest active started one of a type is served. */
data class PolicyRecord(
    val id: String,
    val type: String,
    val version: String,
    val title: String,
    val content: String,
    val summary: String,
    val noticeDate: Instant,
    val policyStartDate: Instant,
    val isRequired: Boolean,
    val active: Boolean,
    val options: List<PolicyOptionRecord> = emptyList(),
)

data class PolicyOptionRecord(val field: String, val text: String, val type: String, val isRequired: Boolean)

/** A user's answer to one policy type (UserAgreementEntity.Response); a later answer to the type replaces it. */
data class UserAgreementRecord(
    val id: String,
    val userId: String,
    val policyId: String,
    val type: String,
    val version: String,
    val isAgreement: Boolean,
    val options: List<Pair<String, String>>,
    val agreeTime: Instant,
)

object MyPageEndpoints : RouteGroup() {

    /** The terms the state starts with: one version of each type, and a newer child-growth version. */
    fun seedPolicies(now: Instant): MutableList<PolicyRecord> {
        val day = 24L * 60 * 60
        fun policy(id: String, type: String, version: String, title: String, summary: String, startedDaysAgo: Long,
                   options: List<PolicyOptionRecord> = emptyList(), isRequired: Boolean = false) =
            PolicyRecord(
                id = id, type = type, version = version, title = title,
                content = "<p>$title ($version)</p><p>$summary</p>", summary = summary,
                noticeDate = now.minusSeconds((startedDaysAgo + 7) * day),
                policyStartDate = now.minusSeconds(startedDaysAgo * day),
                isRequired = isRequired, active = true, options = options
            )
        return mutableListOf(
            policy("policy-terms-1", "TERMS", "1.0", "서비스 이용약관", "서비스 이용에 관한 기본 약관입니다.", 400, isRequired = true),
            policy("policy-privacy-1", "PRIVACY", "1.0", "개인정보 처리방침", "수집하는 개인정보와 이용 목적을 안내합니다.", 400, isRequired = true),
            policy("policy-location-1", "LOCATION", "1.0", "위치기반 서비스 이용약관", "주변 병원 찾기에 위치 정보를 이용합니다.", 400),
            policy("policy-prescription-1", "PRESCRIPTION", "1.0", "처방전 서비스 이용 동의", "처방전 전송을 위해 처방 정보를 이용합니다.", 300),
            policy(
                "policy-marketing-1", "MARKETING", "1.0", "마케팅 정보 수신 동의", "이벤트와 혜택 소식을 받아 봅니다.", 300,
                options = listOf(
                    PolicyOptionRecord("appPush", "앱 푸시", "boolean", false),
                    PolicyOptionRecord("sms", "문자", "boolean", false),
                    PolicyOptionRecord("email", "이메일", "boolean", false),
                )
            ),
            policy("policy-third-1", "THE_THIRD", "1.0", "개인정보 제3자 제공 동의", "제휴 서비스에 필요한 정보를 제공합니다.", 300),
            policy("policy-growth-1", "CHILD_GROWTH", "1.0", "아이 성장 기록 이용 동의", "아이의 키와 몸무게 기록을 저장합니다.", 200),
            policy("policy-growth-2", "CHILD_GROWTH", "2.0", "아이 성장 기록 이용 동의", "아이의 키와 몸무게 기록을 저장하고 성장 분석에 이용합니다.", 30),
            policy("policy-easy-verification-1", "EASY_VERIFICATION", "1.0", "간편 본인확인 이용 동의", "등록한 정보로 본인확인을 간편하게 합니다.", 100),
        )
    }

    /** The version that applies now: active, already started, the latest start first. */
    fun latestPolicy(state: BackendState, type: String): PolicyRecord? =
        state.policies
            .filter { it.type == type && it.active && !it.policyStartDate.isAfter(state.now()) }
            .maxByOrNull { it.policyStartDate }

    init {
        // UserAgreementApi.getLatestPolicy: PolicyTermsEntity.Response of the type in the path.
        get("/v2/policies/latest/{policyType}") { call, params ->
            val policy = latestPolicy(call.state, params.getValue("policyType"))
                ?: return@get Answers.notFound("Policy")
            Answers.json(renderPolicy(policy))
        }

        // UserAgreementApi.getUserAgreements: the signed-in user's answers, one per policy type.
        get("/v2/user-agreement") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(call.state.userAgreements.filter { it.userId == user.id }.map { renderAgreement(it) })
        }

        // UserAgreementApi.postUserAgreement: {policy: [{policyId, isAgreement, options?}]}; each answer
        // replaces the user's earlier answer to that policy's type, stamped with the time it arrives.
        post("/v2/user-agreement") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val answers = call.body().getAsJsonArray("policy")
                ?.map { it.asJsonObject }
                ?.takeIf { it.isNotEmpty() }
                ?: throw BadRequest("policy is required")
            val records = answers.map { answer -> answerRecord(call.state, user.id, answer) }
            records.forEach { record ->
                call.state.userAgreements.removeAll { it.userId == user.id && it.type == record.type }
                call.state.userAgreements += record
            }
            Answers.empty()
        }

        // AuthAgreementApi.postMarketingAgreement: {email, sms, appPush}; the user's marketing answer, agreed
        // when any channel is on, replacing the earlier one.
        post("/v2/user-agreement/MARKETING") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            val policy = latestPolicy(call.state, "MARKETING") ?: return@post Answers.notFound("Policy")
            val options = policy.options.map { option ->
                if (!body.has(option.field)) throw BadRequest("${option.field} is required")
                option.field to body.boolean(option.field, false).toString()
            }
            call.state.userAgreements.removeAll { it.userId == user.id && it.type == "MARKETING" }
            call.state.userAgreements += UserAgreementRecord(
                id = call.state.newId("agreement-"), userId = user.id, policyId = policy.id, type = policy.type,
                version = policy.version, isAgreement = options.any { it.second == "true" }, options = options,
                agreeTime = call.state.now()
            )
            Answers.empty()
        }

        // PushApi.getPushSettings: the signed-in user's service pushes {infantExamination, vaccination},
        // both on until the user changes them.
        get("/v2/push/user-subscription") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            val (infantExamination, vaccination) = call.state.servicePushSettings[user.id] ?: (true to true)
            Answers.json(linkedMapOf("infantExamination" to infantExamination, "vaccination" to vaccination))
        }

        // PushApi.updatePushSettings: {infantExamination, vaccination}.
        put("/v2/push/user-subscription") { call, _ ->
            val user = call.user ?: return@put Answers.unauthorized()
            val body = call.body()
            if (!body.has("infantExamination") || !body.has("vaccination")) {
                throw BadRequest("infantExamination and vaccination are required")
            }
            call.state.servicePushSettings[user.id] =
                body.boolean("infantExamination", true) to body.boolean("vaccination", true)
            Answers.empty()
        }

        // PushApi.updateADPushSubscription: {allowedADPush} for a subscribed device token.
        put("/v2/push/subscription/{token}") { call, params ->
            val record = call.state.pushSubscriptions[params.getValue("token")]
                ?: return@put Answers.notFound("Push subscription")
            val body = call.body()
            if (!body.has("allowedADPush")) throw BadRequest("allowedADPush is required")
            record.allowedADPush = body.boolean("allowedADPush", record.allowedADPush)
            Answers.empty()
        }

        // UserAgreementApi.getEasyVerification: {use}; off until the user turns it on.
        get("/v3/user-settings/easy-verification") { call, _ ->
            val user = call.user ?: return@get Answers.unauthorized()
            Answers.json(linkedMapOf("use" to (call.state.easyVerification[user.id] ?: false)))
        }

        // UserAgreementApi.updateEasyVerification: {use}.
        post("/v3/user-settings/easy-verification") { call, _ ->
            val user = call.user ?: return@post Answers.unauthorized()
            val body = call.body()
            if (!body.has("use")) throw BadRequest("use is required")
            call.state.easyVerification[user.id] = body.boolean("use", false)
            Answers.empty()
        }
    }

    private fun answerRecord(state: BackendState, userId: String, answer: JsonObject): UserAgreementRecord {
        val policyId = answer.requireString("policyId")
        val policy = state.policies.firstOrNull { it.id == policyId } ?: throw BadRequest("Unknown policy $policyId")
        if (!answer.has("isAgreement")) throw BadRequest("isAgreement is required")
        val options = answer.getAsJsonArray("options")
            ?.map { it.asJsonObject }
            ?.map { it.requireString("field") to (it.string("value") ?: "") }
            .orEmpty()
        val unknown = options.map { it.first }.filter { field -> policy.options.none { it.field == field } }
        if (unknown.isNotEmpty()) throw BadRequest("Unknown options of ${policy.type}: $unknown")
        return UserAgreementRecord(
            id = state.newId("agreement-"), userId = userId, policyId = policy.id, type = policy.type,
            version = policy.version, isAgreement = answer.boolean("isAgreement", false), options = options,
            agreeTime = state.now()
        )
    }

    private fun renderPolicy(policy: PolicyRecord): Map<String, Any?> = linkedMapOf(
        "_id" to policy.id,
        "type" to policy.type,
        "version" to policy.version,
        "title" to policy.title,
        "content" to policy.content,
        "summary" to policy.summary,
        "noticeDate" to BackendState.format(policy.noticeDate),
        "policyStartDate" to BackendState.format(policy.policyStartDate),
        "isRequired" to policy.isRequired,
        "active" to policy.active,
        "options" to policy.options.map {
            linkedMapOf("field" to it.field, "text" to it.text, "type" to it.type, "isRequired" to it.isRequired)
        }
    )

    fun renderAgreement(record: UserAgreementRecord): Map<String, Any?> = linkedMapOf(
        "_id" to record.id,
        "ddocdocPolicy" to record.policyId,
        "type" to record.type,
        "user" to record.userId,
        "options" to record.options.map { (field, value) -> linkedMapOf("field" to field, "value" to value) },
        "agreeTime" to BackendState.format(record.agreeTime),
        "isAgreement" to record.isAgreement,
        "version" to record.version
    )
}
