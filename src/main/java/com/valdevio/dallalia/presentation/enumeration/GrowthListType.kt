/*
 * Gives the Korean label for each growth list: height or weight.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class GrowthListType(val type: String) {
    HEIGHT("키"),
    WEIGHT("몸무게")
}
