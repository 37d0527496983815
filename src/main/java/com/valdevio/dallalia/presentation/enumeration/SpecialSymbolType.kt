/*
 * Maps each named special character to its one-character symbol string.
 */
package com.valdevio.dallalia.presentation.enumeration

/**
 * 특수기호 타입
 */
enum class SpecialSymbolType(val symbol: String) {
    SLASH("/"), HYPHEN_MINUS("-"), FULL_STOP(".")
}
