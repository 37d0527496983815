package home

/**
 * Where the home tab's content comes from: the personalised card (fetchHome) and the home
 * sections file (fetchCdn). cdn.CdnRepository reads both from the server.
 */
interface HomeDataSource {
    suspend fun fetchHome(forceRefresh: Boolean): Any?
    suspend fun fetchCdn(): Any?
}
