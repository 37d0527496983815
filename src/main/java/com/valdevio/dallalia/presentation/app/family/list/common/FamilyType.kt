/*
 * Distinguishes the two family list cases, MINE and FAMILY.
 */
package com.valdevio.dallalia.presentation.app.family.list.common

enum class FamilyType {
    MINE,
    FAMILY
}
