/*
 * Result of a validation: either valid, or invalid with a message.
 */
package reception4

sealed class ValidationResult {

    data class Invalid(val invalidMessage: String): ValidationResult()

    data object Valid: ValidationResult()
}
