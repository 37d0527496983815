/*
 * Validates a 13-character array of decimal digits against a weighted mod-11 check digit; isValid
 * does all the work, and getDigitsIfValid returns the stored array only when it passes. Nothing is
 * cached, so each call recomputes from the array.
 */
package app.config;

import kotlin.collections.CollectionsKt;

import java.util.ArrayList;
import java.util.Collection;

public final class ChecksumValidator {

    public final char[] digits;
    public final int checkDigitIndex = 12;
    public final int weightIndex = 6;
    public final int checkIndex = 13;

    public ChecksumValidator(final char[] cs) {
        this.digits = cs;
    }

    public final boolean isValid() {
        boolean valid = true;
        char[] digits = this.digits;
        boolean result = false;
        if (digits != null) {
            // Any length other than 13 gives false, and a null array gives false because result
            // keeps its initial value.
            if (digits.length != 0 && digits.length == this.checkIndex) {
                Collection collection = new ArrayList<>(digits.length);
                for (char c : digits) {
                    collection.add(Character.digit(c, 10));
                }
                int[] values = CollectionsKt.toIntArray(collection);
                int[] weights = {2, 3, 4, 5, 6, 7, 8, 9, 2, 3, 4, 5};
                // Weighted sum of the first 12 digits; the last digit is the mod-11 check digit
                int sum = 0;
                for (int idx = 0; idx < 12; idx++) {
                    sum += values[idx] * weights[idx];
                }
                int r = sum % 11;
                // Types 5 to 8 use 13 instead of 11 as the base
                int checkDigit = (isCheckDigitType(values[this.weightIndex]) ? 13 : 11) - r;
                // Example: 1000000000009 sums to 2, so r is 2; index 6 holds 0, so the check is 11
                // - 2 = 9, which matches the last digit. Values of 10 and up drop by 10.
                if ((checkDigit >= 10 ? checkDigit - 10 : checkDigit) != values[this.checkDigitIndex]) {
                    valid = false;
                }
            } else {
                valid = false;
            }
            result = valid;
        }
        return result;
    }

    public final boolean isCheckDigitType(int checkType) {
        return checkType == 5 || checkType == 6 || checkType == 7 || checkType == 8;
    }

    public final char[] getDigitsIfValid() {
        return this.isValid() ? this.digits : null;
    }
}
