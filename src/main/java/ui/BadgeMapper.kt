package ui

import com.valdevio.dallalia.R
import com.valdevio.dallalia.presentation.model.DrugStore

/**
 * The badges (drawable ids, in the order shown) of a drug store's list and map rows: the
 * holiday-open badge when the drug store opens on holidays, else none.
 */
class BadgeMapper {
    fun toBadges(drugStore: DrugStore): ArrayList<Int> {
        val badges = ArrayList<Int>()
        if (drugStore.holiday) badges.add(R.drawable.pharmacy_badge_holiday)
        return badges
    }
}
