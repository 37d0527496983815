// Stand-in backend (see BackendStandIn): the hospital's video-consultation calls
// (VideoCallApi, ReceptionService.putChangeReceptionUntactState). A call belongs to one of the
// user's receptions; the hospital starts it READY, and each signal the app sends moves it on
// (APP_PENDING: the app can't take it yet, APP_DENY: the patient declined, ERROR: it broke off).
// Every signal is kept on the call.
package backend

class VideoCallRecord(
    val id: String,
    val receptionId: String,
    var state: String,
    val signals: MutableList<String> = mutableListOf(),
)

object VideoCallEndpoints : RouteGroup() {

    private val nextStates = mapOf("APP_PENDING" to "PENDING", "APP_DENY" to "DENIED", "ERROR" to "ERROR")

    /** The seeded call: the hospital of reception-2 calls its patient. */
    fun seedCalls(): MutableList<VideoCallRecord> = mutableListOf(VideoCallRecord("call-1", "reception-2", "READY"))

    private fun ownCall(call: ApiCall, callId: String): VideoCallRecord? {
        val user = call.user ?: return null
        val videoCall = call.state.videoCalls.firstOrNull { it.id == callId } ?: return null
        val reception = call.state.receptions.firstOrNull { it.id == videoCall.receptionId } ?: return null
        return videoCall.takeIf { reception.userId == user.id }
    }

    init {
        // VideoCallApi.getVideoCall: VideoCallResponse {state}.
        get("/v3/video-calls/{callId}") { call, params ->
            if (call.user == null) return@get Answers.unauthorized()
            val videoCall = ownCall(call, params.getValue("callId")) ?: return@get Answers.notFound("Video call")
            Answers.json(linkedMapOf("state" to videoCall.state))
        }

        // VideoCallApi.changeVideoCall / ReceptionService.putChangeReceptionUntactState: {signal, reason, duration}.
        put("/v3/video-calls/{callId}") { call, params ->
            if (call.user == null) return@put Answers.unauthorized()
            val videoCall = ownCall(call, params.getValue("callId")) ?: return@put Answers.notFound("Video call")
            val signal = call.body().requireString("signal")
            val next = nextStates[signal] ?: throw BadRequest("unknown signal $signal")
            videoCall.signals += signal
            videoCall.state = next
            Answers.json(linkedMapOf("state" to videoCall.state))
        }
    }
}
