// Stand-in backend (see BackendStandIn): the signed-in user's favourite hospitals, the ones that
// HospitalDetailEndpoints' bookmark calls made, as the favourites list pages them (HospitalApi.getHospitals
// with likedBy = "me").
package backend

object FavoriteEndpoints : RouteGroup() {
    init {
        // HospitalApi.getHospitals(skip, likedBy): ResultEntity<HospitalRemote.Response>, latest bookmark first.
        get("/v3/hospitals") { call, _ ->
            if (call.query("likedBy") != "me") return@get Answers.notFound("Hospital list")
            val user = call.user ?: return@get Answers.unauthorized()
            val items = HospitalDetailEndpoints.bookmarkedHospitalIds(call.state, user.id).reversed()
                .mapNotNull { call.state.hospital(it) }
                .map { Renderers.hospital(it, user) + ("likedByMe" to true) }
            Answers.json(Answers.page(items, call.queryInt("skip", 0), call.queryInt("limit", 10)))
        }
    }
}
