// Stand-in backend (see BackendStandIn): the endpoints that the app's start (splash) calls: the server
// status file, the version check and the integrity check. The integrity endpoint refuses every request
// (403), as a licence server that can't verify this build would: nothing here lets the check pass.
package backend

object AppStartEndpoints : RouteGroup() {
    init {
        // ServerStatusService.getServerStatus (CDN host): {status, title, description, errorDetailUrl}
        get("/app/server_status.json") { call, _ ->
            val status = call.state.serverStatus
            Answers.json(
                linkedMapOf(
                    "status" to status.status,
                    "title" to status.title,
                    "description" to status.description,
                    "errorDetailUrl" to status.errorDetailUrl
                )
            )
        }

        // IntelligenceVersionApi.getVersion, HomeService.getCurrentVersion: ?version=<the app's version>
        get("/v2/version") { call, _ ->
            val sent = call.query("version")?.takeIf { it.isNotBlank() } ?: throw BadRequest("version is required")
            val release = call.state.appRelease
            Answers.json(
                linkedMapOf(
                    "platform" to release.platform,
                    "version" to release.latestVersion,
                    "update" to (compareVersions(sent, release.latestVersion) < 0),
                    "forceUpdate" to (compareVersions(sent, release.minimumVersion) < 0),
                    "description" to release.description
                )
            )
        }

        // IntegrityApi.submitIntegrity: {key}. Always refused.
        post("/v3/integrity/android") { call, _ ->
            val key = call.body().requireString("key")
            call.state.integrityRequests += key
            Answers.error(
                403, "Forbidden", "This app could not be verified. Please install it from the official store.",
                "INTEGRITY_REJECTED"
            )
        }
    }

    /** Compares dotted versions number by number ("10.9.1" < "10.29.2"); a missing part counts as 0. */
    fun compareVersions(a: String, b: String): Int {
        val left = parts(a)
        val right = parts(b)
        for (i in 0 until maxOf(left.size, right.size)) {
            val diff = left.getOrElse(i) { 0 }.compareTo(right.getOrElse(i) { 0 })
            if (diff != 0) return diff
        }
        return 0
    }

    private fun parts(version: String): List<Int> =
        version.trim().split('.').map { part -> part.takeWhile { it.isDigit() }.toIntOrNull() ?: throw BadRequest("Bad version $version") }
}
