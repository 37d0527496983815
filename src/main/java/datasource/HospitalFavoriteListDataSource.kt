package datasource

import com.valdevio.dallalia.data.model.hospital.HospitalData
import com.valdevio.dallalia.shared.model.base.ResultEntity

/** The hospitals a user bookmarked, a page from skip on (likedBy "me" for the signed-in user). */
interface HospitalFavoriteListDataSource {
    suspend fun getHospitalRecordDetail(skip: Int, likedBy: String): ResultEntity<HospitalData.Response>
}
