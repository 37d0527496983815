/*
 * Constructs AuthorizedDecoder with an app id, a company code and a key. Each case expects an
 * IllegalArgumentException whose exact message names which check failed. With the first arguments
 * the company id check fails; with a different company code the company code check fails.
 */
package barcode

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The prescription-code decoder stays licensed: the keys the app ships and foreign ids are refused. */
class AuthorizedDecoderTest {

    @Test
    fun theShippedPlaceholderKeysAreRefused() {
        // assertThrows returns the thrown exception, so its message can be checked.
        val error = assertThrows(IllegalArgumentException::class.java) {
            AuthorizedDecoder("com.valdevio.dallalia", "YOUR_DECODER_KEY", "YOUR_DECODER_KEY")
        }
        assertEquals("Invalid company id.", error.message)
    }

    @Test
    fun aWrongCompanyCodeIsRefused() {
        // Same app id and key as above, but a different company code; the message now names the
        // company code.
        val error = assertThrows(IllegalArgumentException::class.java) {
            AuthorizedDecoder("com.valdevio.dallalia", "valdevio00", "YOUR_DECODER_KEY")
        }
        assertEquals("Invalid company code.", error.message)
    }
}
