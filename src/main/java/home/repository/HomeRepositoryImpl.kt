package home.repository

import datasource.HomeDataSource
import domain.HomeRepository

/**
 * Passes every call straight to the remote source, with no caching.
 */
class HomeRepositoryImpl(
    private val homeRemoteDataSource: HomeDataSource
) : HomeRepository {

    override suspend fun loadHome(isLoggedIn: Boolean) =
        homeRemoteDataSource.loadHome(isLoggedIn)

    override suspend fun loadAll() =
        homeRemoteDataSource.loadAll()
}
