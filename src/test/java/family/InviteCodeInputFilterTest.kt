package family

import org.junit.Assert.assertEquals
import org.junit.Test

/** The invite-code field takes letters and digits only, upper-cased, up to six characters. */
class InviteCodeInputFilterTest {

    private val filter = InviteCodeInputDialog.InviteCodeInputFilter()

    @Test
    fun upperCasesLettersAndDigits() {
        assertEquals("AB1", filter.filter("ab1", 0, 3, null, 0, 0))
    }

    @Test
    fun dropsAChunkWithOtherCharacters() {
        assertEquals("", filter.filter("ab-1", 0, 4, null, 0, 0))
    }
}
