/*
 * Holds one autocomplete suggestion: its raw keyword, styled display text, resource id and type.
 */
package app.search.model

import androidx.compose.ui.text.AnnotatedString as BirthDateMonth

data class AutoCompleteItem(
    val keyword: String,
    val visibleKeyword: BirthDateMonth,
    val resId: Int,
    val type: String
)
