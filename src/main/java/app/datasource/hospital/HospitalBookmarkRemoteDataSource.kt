/*
 * HospitalBookmarkDataSource gets a hospital's bookmark state by passing the key straight to
 * HospitalApi.getHospitalBookmark and returning its response unchanged.
 */
package app.datasource.hospital

import app.remote.api.HospitalApi
import com.valdevio.dallalia.shared.model.bookmark.BookmarkEntity

/** Whether the user bookmarked a hospital, by its id. */
interface HospitalBookmarkRemoteDataSource {
    suspend fun fetchByKey(key: String): BookmarkEntity.Response
}

class HospitalBookmarkDataSource(private val hospitalService: HospitalApi) : HospitalBookmarkRemoteDataSource {
    override suspend fun fetchByKey(key: String): BookmarkEntity.Response = hospitalService.getHospitalBookmark(key)
}
