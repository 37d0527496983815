/*
 * Hospital list header kinds keyed by a numeric header id. NO_HEADER uses -1.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class HospitalHeaderType(val headerId: Long) {
    NO_HEADER(-1),
    NORMAL(1),
    NIGHT(2),
    SPECIALIZED(3),
    RECOMMEND(4);

    companion object {
        @JvmStatic
        fun getHeaderType(headerId: Int): HospitalHeaderType {
            // The input is an Int while headerId is a Long. Ids 1 to 4 map to a header, and any
            // other value, including -1, gives NO_HEADER.
            return when (headerId) {
                1 -> NORMAL
                2 -> NIGHT
                3 -> SPECIALIZED
                4 -> RECOMMEND
                else -> NO_HEADER
            }
        }
    }

}
