/*
 * Builds FamilyForm.Body values from one valid base with copy and checks whether
 * FamilyFormValidator.validate returns Validate or Invalidate for each.
 */
package app.family.validation

import com.valdevio.dallalia.domain.entity.family.FamilyForm
import com.valdevio.dallalia.domain.entity.family.state.FamilyFormState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import start.PhoneTestRunner

/** The family member form's rule: what the add-member screen accepts before it posts a member. */
@RunWith(PhoneTestRunner::class)
class FamilyFormValidatorTest {

    /**
     * The birthdate and the SSN front number agree, and the back number has seven digits. Each
     * test changes only one or two fields of this base.
     */
    private val base = FamilyForm.Body(
        name = "홍길동",
        birthdate = "19900215",
        ssnFrontNumber = "900215",
        ssnBackNumber = "1234567".toCharArray(),
    )

    @Test
    fun numberBornBeforeTheRegulationPassesWithoutItsCheckDigit() {
        // Born before 2019-10-01: the check digit of the back number is not used.
        assertEquals(FamilyFormState.Validate, FamilyFormValidator(base).validate())
    }

    @Test
    fun impossibleMonthOrMissingBackNumberFails() {
        // Month 13 in the birthdate fails. So does a null back number when it is not deferred.
        assertEquals(FamilyFormState.Invalidate, FamilyFormValidator(base.copy(birthdate = "19901301")).validate())
        assertEquals(FamilyFormState.Invalidate, FamilyFormValidator(base.copy(ssnBackNumber = null)).validate())
    }

    @Test
    fun backNumberLaterNeedsGenderAndNationality() {
        // With isBackNumberAfterRegister set and no back number, gender and nationalInfo must both
        // be set; gender alone still fails.
        val later = base.copy(ssnBackNumber = null, isBackNumberAfterRegister = true)
        assertEquals(FamilyFormState.Invalidate, FamilyFormValidator(later).validate())
        assertFalse(FamilyFormValidator(later.copy(gender = "M")).validate() == FamilyFormState.Validate)
        assertEquals(
            FamilyFormState.Validate,
            FamilyFormValidator(
                later.copy(gender = "M", nationalInfo = FamilyForm.Body.NationalInfo(FamilyForm.Body.NationalInfo.LOCAL))
            ).validate()
        )
    }
}
