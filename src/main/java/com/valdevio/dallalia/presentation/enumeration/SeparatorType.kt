/*
 * Four separator styles: dot, hyphen, Korean and slash.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class SeparatorType {
    DOT, HYPHEN, KOREAN, SLASH
}
