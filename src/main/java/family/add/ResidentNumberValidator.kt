/*
 * Validates the add-family form fields and maps each outcome to a ValidationState. It checks a
 * thirteen-digit resident number against its weighted check digit, requires an eight-digit
 * birthdate that is a real date no later than today, rejects a blank name and requires a chosen
 * gender. Only the birthdate check depends on anything beyond its arguments, because it reads the
 * current date.
 */
package family.add

import com.valdevio.dallalia.shared.model.kids.Gender
import family.add.FamilyAddContract.State.FamilyForm.ValidationState
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.ResolverStyle

class ResidentNumberValidator {

    fun checkResidentNumber(
        numberInit: Boolean,
        residentNumberBirthdate: String,
        numberSlashFront: String,
        numberSlashBack: CharArray
    ): ValidationState {
        val birthdateNumber = residentNumberBirthdate.toIntOrNull()
        val residentNumberFront = residentNumberBirthdate
        val number = numberSlashFront.toCharArray() + numberSlashBack
        // Init takes precedence over every other check, so an untouched field reports Init even
        // when its content is incomplete.
        if (numberInit) return ValidationState.Init
        if (number.size != 13 || number.contains('_')) {
            return ValidationState.Invalid
        }
        if (birthdateNumber == null || residentNumberFront.length != 8 || numberSlashFront.toIntOrNull() == null) {
            return ValidationState.Invalid
        }
        // Birthdates from 2019-10-01 on are not checked against the check digit
        if (birthdateNumber >= 20191001) return ValidationState.Valid
        val numbers = number.map { Character.digit(it, 10) }
        val covIndex = 0..<12 step 1
        val covNum = intArrayOf(2, 3, 4, 5, 6, 7, 8, 9, 2, 3, 4, 5)
        var adder = 0

        for(i in covIndex) {
            adder += numbers[i] * covNum[i]
        }

        adder %= 11


        // The seventh digit picks the base: a digit below 5, or 9 and up, gives 11, while 5 to 8
        // gives 13.
        val covNum2 = if (numbers[6] < 5 || numbers[6] >= 9) 11 else 13

        val checker = covNum2 - adder

        // Worked example: a weighted sum mod 11 of 3 with a seventh digit of 1 gives 11 - 3 = 8,
        // so the last digit must be 8. A sum mod 11 of 0 gives 11, which is reduced to 1.
        val actualCheckerValue =
            if (checker >= 10) checker - 10 else checker

        return if (actualCheckerValue == numbers.last()) {
            ValidationState.Valid
        } else {
            ValidationState.Invalid
        }
    }

    fun checkBirthdate(residentNumberBirthdate: String): ValidationState {
        // Any parse failure, such as 20230230 under the strict resolver, becomes null and
        // therefore Invalid.
        val check = runCatching {
            val birth = LocalDate.parse(
                residentNumberBirthdate,
                DateTimeFormatter.ofPattern("uuuuMMdd").withResolverStyle(ResolverStyle.STRICT)
            )
            val today = LocalDate.now()
            birth.isBefore(today) || birth.isEqual(today)
        }.getOrNull()

        return if (check == true) {
            ValidationState.Valid
        } else {
            ValidationState.Invalid
        }
    }

    fun checkName(name: String): ValidationState {
        return if (name.isBlank()) {
            ValidationState.Invalid
        } else {
            ValidationState.Valid
        }
    }

    fun checkGender(init: Boolean, gender: Gender?): ValidationState {
        return when {
            (!init) -> ValidationState.Init
            (gender == null) -> ValidationState.Invalid
            else -> ValidationState.Valid
        }
    }

    companion object
}
