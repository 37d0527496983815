/*
 * Distinguishes card list items in management mode from those in selection mode.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class CardListItemType {
    MANAGEMENT, SELECT
}
