/*
 * Declares verification by one of three methods, taking a Kotlin Continuation in the coroutine
 * calling form, plus a call that clears verification state.
 */
package auth.verification;

import kotlin.coroutines.Continuation;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public interface VerificationService {
    public abstract void clearVerification();

    public abstract Object verify(VerificationMethod method, Continuation continuation);

    public enum VerificationMethod {
        QR_CODE,
        INSURANCE,
        NATIONAL_MEDICAL_EXAMINATION;

        /**
         * Built once from values(), so getEntries keeps the declaration order.
         */
        private static final EnumEntries<VerificationMethod> $ENTRIES = EnumEntriesKt.enumEntries(values());

        public static EnumEntries<VerificationMethod> getEntries() {
            return $ENTRIES;
        }
    }

}
