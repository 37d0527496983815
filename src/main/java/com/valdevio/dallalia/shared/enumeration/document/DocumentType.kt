/*
 * Names three document kinds; declaration order fixes each constant's ordinal.
 */
package com.valdevio.dallalia.shared.enumeration.document

enum class DocumentType {
    RESULT_SHEET,
    INSPECTION,
    NATIONAL_MEDICAL_EXAMINATION
}
