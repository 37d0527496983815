/*
 * Implements HomeRepository by forwarding each suspend call to the injected data source, passing
 * loadHome's login flag straight to fetchHome.
 */
package home.repository

import domain.HomeRepository
import home.HomeDataSource

class HomeRepositoryImpl(
    private val homeRemoteDataSource: HomeDataSource
) : HomeRepository {

    override suspend fun loadHome(isLoggedIn: Boolean) =
        homeRemoteDataSource.fetchHome(isLoggedIn)

    override suspend fun loadAll() =
        homeRemoteDataSource.fetchCdn()
}
