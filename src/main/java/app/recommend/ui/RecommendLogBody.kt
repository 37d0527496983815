/*
 * Holds the payload of one recommendation click log, with value equality over all four fields.
 */
package app.recommend.ui

import com.valdevio.dallalia.shared.enumeration.RecommendClickType

class RecommendLogBody(
    val type: String,
    val clickType: RecommendClickType,
    val hospitalId: String?,
    val location: String
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecommendLogBody) return false

        if (type != other.type) return false
        if (clickType != other.clickType) return false
        if (hospitalId != other.hospitalId) return false
        if (location != other.location) return false

        return true
    }

    /**
     * Combines the field hashes with the multiplier 31 in declaration order, a null hospitalId
     * counting as 0, so objects that are equal by equals always get the same hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + clickType.hashCode()
        result = 31 * result + (hospitalId?.hashCode() ?: 0)
        result = 31 * result + location.hashCode()
        return result
    }

    override fun toString(): String {
        return "RecommendLogApiBody(type=$type, clickType=$clickType, hospitalId=$hospitalId, location=$location)"
    }


}
