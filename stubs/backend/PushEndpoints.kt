// Stand-in backend (see BackendStandIn): push endpoints. A subscription stores the device's push token
// (with its user, when the request is signed in), so later calls see it; opening a push counts the open.
package backend

object PushEndpoints : RouteGroup() {
    init {
        // PushApi.subscribePush, PushService.registerFCMId: {token, allowedADPush, type, version, deviceId}
        post("/v2/push/subscription") { call, _ ->
            val body = call.body()
            val token = body.requireString("token")
            val userId = call.user?.id
            val record = call.state.pushSubscriptions[token]
            if (record == null) {
                call.state.pushSubscriptions[token] = PushSubscriptionRecord(
                    token = token,
                    userId = userId,
                    deviceId = body.string("deviceId"),
                    type = body.string("type") ?: "android",
                    appVersion = body.string("version") ?: "",
                    allowedADPush = body.boolean("allowedADPush", false),
                    subscribedAt = call.state.now()
                )
            } else {
                // The same token again: it moves to the signed-in user and takes the sent settings.
                if (userId != null) record.userId = userId
                body.string("deviceId")?.let { record.deviceId = it }
                body.string("type")?.let { record.type = it }
                body.string("version")?.let { record.appVersion = it }
                record.allowedADPush = body.boolean("allowedADPush", record.allowedADPush)
                record.subscribedAt = call.state.now()
            }
            Answers.empty()
        }

        // PushApi.postPushOpenCount, PushService.postPushOpenCount: {platform}
        post("/v2/push/{pushId}/open") { call, params ->
            val push = call.state.pushes[params.getValue("pushId")] ?: return@post Answers.notFound("Push")
            val platform = call.body().requireString("platform")
            push.openCounts[platform] = (push.openCounts[platform] ?: 0) + 1
            Answers.empty()
        }
    }
}
