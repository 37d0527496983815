/*
 * Display formatting for kids' gender codes, ages and growth units.
 */
package app.kids.format

import com.valdevio.dallalia.shared.model.kids.Gender
import com.valdevio.dallalia.shared.model.kids.KidsGrowthType

internal fun String.toGender(): Gender {
    // Any value but exactly "M", including empty or lowercase, maps to Female.
    return if (this == "M") Gender.Male else Gender.Female
}

internal fun Int.formatAgeMonths(): String {
    return when {
        // Years use integer division: 50 months gives "만 4세", while 47 gives "47개월".
        this >= 48 -> "만 ${this / 12}세"
        else -> "${this}개월"
    }
}

internal fun KidsGrowthType.getGrowthUnit() = when (this) {
    KidsGrowthType.Height -> "cm"
    KidsGrowthType.Weight -> "kg"
}
