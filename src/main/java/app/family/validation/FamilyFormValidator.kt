/*
 * Decides whether a family member form body is valid by combining per-field checks. Name,
 * birthdate and SSN must pass in every case. When isBackNumberAfterRegister is set, gender and
 * national info must also be present. Each field check reads only the body and wraps its result in
 * a field state, and each can also be called on its own.
 */
package app.family.validation

import app.config.ChecksumValidator
import com.valdevio.dallalia.domain.entity.family.FamilyForm
import com.valdevio.dallalia.domain.entity.family.state.FamilyFormFieldState
import com.valdevio.dallalia.domain.entity.family.state.FamilyFormState
import com.valdevio.dallalia.presentation.model.BirthDate

class FamilyFormValidator(
    private val item: FamilyForm.Body,
) {
    /**
     * Matches eight digits in the form yyyyMMdd: year 1000–9999, month 01–12, day 01–31. For
     * example, 19900215 passes and 19901315 fails on month 13. Day is not checked against month
     * length, so 20230231 passes.
     */
    private val birthdatePattern = """^([1-9]\d{3})(0[1-9]|1[012])(0[1-9]|[12][0-9]|3[01])$""".toRegex()

    /**
     * The second branch runs the field checks again. They only read the body, so they give the
     * same results each time.
     */
    fun validate(): FamilyFormState {
        return if (
            validateName().isValid &&
            validateBirthdate().isValid &&
            validateSsn().isValid &&
            !validateSsnAfterRegister().isChecked
        ) {
            FamilyFormState.Validate
        }
        else if (
            validateName().isValid &&
            validateBirthdate().isValid &&
            validateSsn().isValid &&
            validateSsnAfterRegister().isChecked &&
            validateGender().isValid &&
            validateNationalInfo().isValid
        ) {
            FamilyFormState.Validate
        }
        else {
            FamilyFormState.Invalidate
        }
    }

    fun validateName(): FamilyFormFieldState.NameState {
        return FamilyFormFieldState.NameState(item.name.isNotEmpty())
    }

    fun validateBirthdate(): FamilyFormFieldState.BirthdateState {
        return FamilyFormFieldState.BirthdateState(birthdatePattern.matches(item.birthdate))
    }

    fun validateGender(): FamilyFormFieldState.GenderState {
        return FamilyFormFieldState.GenderState(item.gender.isNotEmpty())
    }

    fun validateNationalInfo(): FamilyFormFieldState.NationalInfoState {
        return FamilyFormFieldState.NationalInfoState(item.nationalInfo != null)
    }

    fun validateSsnAfterRegister(): FamilyFormFieldState.SsnAfterRegisterState {
        return FamilyFormFieldState.SsnAfterRegisterState(item.isBackNumberAfterRegister)
    }

    fun validateSsn(): FamilyFormFieldState.SsnState {
        // The front part passes only at exactly six characters. Its characters are not checked
        // here.
        val rr = item.ssnFrontNumber.isNotEmpty() && item.ssnFrontNumber.length == 6
        // When the back number is given after registration, only the front length decides the
        // result.
        return if (item.isBackNumberAfterRegister) {
            FamilyFormFieldState.SsnState(rr)
        }
        else {
            val ssnBackNumber = item.ssnBackNumber
            if (ssnBackNumber != null) {
                // BirthDate is built from the front number. If its isNeedNotValidationDate is
                // true, the checksum is skipped and the SSN passes.
                val birthDate = BirthDate(item.ssnFrontNumber)
                val isNeedNotValidationDate = birthDate.isNeedNotValidationDate
                // The front characters followed by the back values form the array checked by
                // ChecksumValidator.
                val ssnValues = item.ssnFrontNumber.toCharArray() + ssnBackNumber
                FamilyFormFieldState.SsnState(
                    isNeedNotValidationDate || ChecksumValidator(ssnValues).isValid
                )
            }
            else {
                // A missing back number, when it is not deferred, fails the SSN.
                FamilyFormFieldState.SsnState(false)
            }
        }
    }
}
