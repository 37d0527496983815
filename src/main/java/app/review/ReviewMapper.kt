/*
 * Converts review response entities into Review items for the list, keeping order and count.
 */
package app.review

import com.valdevio.dallalia.shared.model.review.ReceptionReviewEntity
import app.shared.datetime.DateUtils
import org.joda.time.DateTime

fun List<ReceptionReviewEntity.Response>.toReviewItems(): List<Review> {
    return map {
        // Turns completeDatetime into a display string through DateUtils, and replaces a null
        // comment with an empty string so Review always holds a non-null comment.
        Review(
            id = it.id,
            hospitalId = it.hospitalId,
            hospitalTitle = it.hospitalTitle,
            satisfaction = it.satisfaction,
            satisfactionItems = it.satisfactionItems,
            visitedDate = DateUtils.toYyyyMmDdSlash(DateTime(it.completeDatetime)),
            comment = it.comment ?: "",
            isEditable = it.isEditable
        )
    }
}
