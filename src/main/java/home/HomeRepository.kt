package home

/**
 * The home tab's content: the personalised card block (loadHome) and the home sections
 * (loadAll). The answers come untyped from the data source, so callers cast them.
 */
interface HomeRepository {
    suspend fun loadHome(isLoggedIn: Boolean): Any?
    suspend fun loadAll(): Any?
}
