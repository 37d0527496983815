/*
 * Pairs each fever-reducer ingredient with its Korean display title.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class FeverReducerType(val title: String) {
    ACETAMINOPHEN("아세트아미노펜"),
    IBUPROFEN("이부프로펜"),
    DEXIBUPROFEN("덱시부프로펜");
}
