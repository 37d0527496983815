/*
 * Declares a single paged fetch of a hospital's notices, answered once through an RxJava Single.
 */
package repository

import com.valdevio.dallalia.shared.model.base.ResultEntity
import com.valdevio.dallalia.shared.model.hospital.HospitalNoticeEntity
import io.reactivex.Single

/**
 * A hospital's notices, page by page.
 */
interface HospitalRepository {
    /**
     * The hospital id may be null, unlike page and limit.
     */
    fun getHospitalNotices(hospitalId: String?, page: Int, limit: Int): Single<ResultEntity<HospitalNoticeEntity.Response>>
}
