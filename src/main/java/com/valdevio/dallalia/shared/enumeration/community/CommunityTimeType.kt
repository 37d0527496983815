/*
 * Models relative time units from now up to year as a sealed hierarchy, so a when over them can be
 * exhaustive without an else branch.
 */
package com.valdevio.dallalia.shared.enumeration.community

sealed class CommunityTimeType(open val title: String) {
    /**
     * Each unit is a data class, so its title is set per instance and equal titles compare equal.
     */
    data class NOW(override val title: String) : CommunityTimeType(title)
    data class MINUTE(override val title: String) : CommunityTimeType(title)
    data class HOUR(override val title: String) : CommunityTimeType(title)
    data class DAY(override val title: String) : CommunityTimeType(title)
    data class WEEK(override val title: String) : CommunityTimeType(title)
    data class MONTH(override val title: String) : CommunityTimeType(title)
    data class YEAR(override val title: String) : CommunityTimeType(title)
}
