package app.review

import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import app.shared.datetime.DateUtils

/**
 * Keeps input order and size; a null comment becomes an empty string.
 */
fun List<ReceptionReviewEntity.Response>.toReviewItems(): List<Review> {
    return map {
        Review(
            id = it.id,
            hospitalId = it.hospitalId,
            hospitalTitle = it.hospitalTitle,
            satisfaction = it.satisfaction,
            satisfactionItems = it.satisfactionItems,
            visitedDate = DateUtils.toYyyyMmDdSlash(Wr.b_2(it.completeDatetime)),
            comment = it.comment ?: "",
            isEditable = it.isEditable
        )
    }
}
