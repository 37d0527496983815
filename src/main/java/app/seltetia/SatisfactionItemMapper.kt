package app.seltetia

import com.valdevio.dallalia.shared.model.review.SatisfactionItem

/**
 * Copies each item's text into score, keeping the order. Every item starts unselected.
 */
fun List<SatisfactionItem>.toUiItems(): List<Satisfaction> {
    return map {
        Satisfaction(_id = it._id, score = it.text, isSelect = false)
    }
}
