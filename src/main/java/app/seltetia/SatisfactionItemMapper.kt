package app.seltetia

import com.valdevio.dallalia.shared.model.review.SatisfactionItem

/**
 * Copies each item's id and text, keeping the order. Every item starts unselected.
 */
fun List<SatisfactionItem>.toUiItems(): List<Satisfaction> {
    return map {
        Satisfaction(id = it._id, text = it.text, isSelected = false)
    }
}
