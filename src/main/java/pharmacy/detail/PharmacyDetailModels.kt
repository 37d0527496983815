package pharmacy.detail

/** A pharmacy's badges (all-day, automatic dispenser), in the order they are shown. */
data class PharmacyBadges(val items: List<BadgeType>)

/** One badge: its drawable. */
data class BadgeType(val iconRes: Int)

/** The opening hours, one row per day. */
data class OpeningSchedules(val items: List<Schedule>)

/** The subway lines near the pharmacy, one row per line with its stations. */
data class LocationDetailState(val subwayInfo: List<Subway>)
