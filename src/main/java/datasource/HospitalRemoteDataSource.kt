package datasource

import com.valdevio.dallalia.shared.model.hospital.VisitedHospitalEntity
import com.valdevio.dallalia.shared.model.hospital.bookmark.HospitalBookmarkEntity
import com.valdevio.dallalia.shared.model.hospital.detail.HospitalDetailStatusEntity
import com.valdevio.dallalia.shared.model.hospital.waiting.TreatmentsWaitingStatusEntity

/**
 * A hospital's remote data: the waiting of its treatment rooms, its reception status, the
 * visited hospitals, and the bookmark (getHospitalBookmark removes it).
 */
interface HospitalRemoteDataSource {
    suspend fun getTreatmentsWaitingStatus(location: String): TreatmentsWaitingStatusEntity.Response

    suspend fun getVisitedHospitals(userId: Long?, lastVisitedHospitalId: Int): VisitedHospitalEntity.Response

    suspend fun getReceptionStatus(location: String): HospitalDetailStatusEntity.Response

    suspend fun getHospitalBookmark(location: String): Result<Unit>

    suspend fun addHospitalBookmark(location: String): HospitalBookmarkEntity.Create
}
