/*
 * Tests ChecksumValidator on 13-digit char arrays. isValid compares the last digit with the
 * weighted mod-11 check digit, and getDigitsIfValid returns the digits when they are valid and
 * null otherwise.
 */
package app.config

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** The 13-digit registration number check: weighted mod-11 digit, base 13 for types 5 to 8. */
class ChecksumValidatorTest {
    @Test
    fun theLastDigitMustBeTheMod11CheckDigit() {
        // Weights 2..9,2..5 over 900101123456 give 124; 124 % 11 = 3; 11 - 3 = 8.
        assertTrue(ChecksumValidator("9001011234568".toCharArray()).isValid())
        // Same first twelve digits, but the last digit is 5 instead of the required 8, so it must
        // fail.
        assertFalse(ChecksumValidator("9001011234565".toCharArray()).isValid())
    }

    @Test
    fun typesFiveToEightCountFromThirteen() {
        // Digit 7 (index 6) is 5: base 13; weights give 156; 156 % 11 = 2; 13 - 2 = 11 -> 1.
        val digits = "9001015234561".toCharArray()
        assertTrue(ChecksumValidator(digits).isValid())
        // Valid input gives back the same digits.
        assertArrayEquals(digits, ChecksumValidator(digits).getDigitsIfValid())
    }

    @Test
    fun otherLengthsAreInvalid() {
        // Twelve digits are rejected, and getDigitsIfValid then returns null.
        assertFalse(ChecksumValidator("900101123456".toCharArray()).isValid())
        assertNull(ChecksumValidator("900101123456".toCharArray()).getDigitsIfValid())
    }
}
