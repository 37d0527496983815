/*
 * Models insurance list entries as a closed set of two cases, so a `when` over them needs no else
 * branch.
 */
package com.valdevio.dallalia.domain.entity.insurance

sealed class InsuranceItem {
    /**
     * A concrete company entry carrying an availability flag.
     */
    data class Entity(
        val _id: String,
        val name: String,
        val icon: String,
        val available: Boolean,
    ) : InsuranceItem()

    /**
     * A placeholder entry whose name defaults to a fixed Korean label.
     */
    data class Empty(
        val name: String = "다른 보험사"
    ) : InsuranceItem()
}
