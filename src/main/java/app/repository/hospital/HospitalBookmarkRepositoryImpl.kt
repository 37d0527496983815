/*
 * Exposes the bookmark remote data source as a SuspendKeyLookup, forwarding fetchByKey with the
 * same key.
 */
package app.repository.hospital

import app.datasource.hospital.HospitalBookmarkRemoteDataSource
import coroutine.SuspendKeyLookup

class HospitalBookmarkRepositoryImpl(
    private val hospitalBookmarkRemoteDataSource: HospitalBookmarkRemoteDataSource,
) : SuspendKeyLookup {
    override suspend fun fetchByKey(key: String) = hospitalBookmarkRemoteDataSource.fetchByKey(key)
}
