/*
 * Two singleton measurement kinds, height and weight, used to tag chart rows.
 */
package com.valdevio.dallalia.shared.model.kids

sealed class KidsGrowthType {
    object Height : KidsGrowthType()
    object Weight : KidsGrowthType()
}
