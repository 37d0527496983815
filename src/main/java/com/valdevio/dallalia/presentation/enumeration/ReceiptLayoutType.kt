/*
 * The input sections of the receipt form: symptom, required additional input and optional
 * additional input.
 */
package com.valdevio.dallalia.presentation.enumeration

enum class ReceiptLayoutType {
    SYMPTOM,
    ADDITIONAL_INPUT,
    ADDITIONAL_INPUT_OPTIONAL,
}
