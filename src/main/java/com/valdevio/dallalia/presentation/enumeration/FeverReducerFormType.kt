/*
 * Gives the dose unit for each fever-reducer form: cc for POTION and mg for the other forms.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class FeverReducerFormType(val title: String) {
    POTION(title = "cc"),
    POWDER(title = "mg"),
    PILL(title = "mg"),
    SUPPOSITORY(title = "mg")
}
