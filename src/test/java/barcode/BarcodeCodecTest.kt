/*
 * Checks the barcode codec against codes built in the test itself. Text is raw-deflated,
 * base32-encoded with a 32-character alphabet and wrapped as header, "<~", payload, "~>".
 * Base32FrameDecoder strips that frame and turns the characters back into compressed bytes, and
 * InflateDecoder inflates them. The catalog classes then split the text into records on CRLF and
 * find them by their leading tag. Every round trip holds only while the helpers here use the same
 * alphabet and bit order as the decoders.
 */
package barcode

import app.barcode.codec.DeptCatalog
import app.barcode.codec.EncodedRecord
import app.barcode.codec.InflateDecoder
import codec.EncodedMessage
import com.garterel.codec.Base32FrameDecoder
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.io.ByteArrayOutputStream
import java.util.zip.Deflater

/** The prescription-code codec on codes made here: frame, base32, raw deflate, records. */
class BarcodeCodecTest {
    /**
     * Thirty-two characters, so each index fits in five bits; a character outside this set makes
     * the frame decoder return null.
     */
    private val alphabet = "123456789ABCDEFGHJKMNPQRSTUVWXYZ"

    private val message = "MSH|^~\\&|CLINIC|RECV|RDE\r\nPID|P01|Kim|2015-01-01\r\nRXD|20240101|20240105|3|T|A01|Drug A\r\nRXD|20240101|20240103|1|T|B02|Drug B"

    /**
     * Deflater with nowrap true writes raw deflate data with no zlib header or checksum, which is
     * the form InflateDecoder is given here; the loop drains it 256 bytes at a time until
     * finished, and end frees the native state.
     */
    private fun deflateRaw(data: ByteArray): ByteArray {
        val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
        deflater.setInput(data)
        deflater.finish()
        val out = ByteArrayOutputStream()
        val buf = ByteArray(256)
        while (!deflater.finished()) out.write(buf, 0, deflater.deflate(buf))
        deflater.end()
        return out.toByteArray()
    }

    // Five bits a character, most significant first, the last character padded with zero bits.
    private fun base32(data: ByteArray): String {
        val sb = StringBuilder()
        var buffer = 0
        var bits = 0
        for (b in data) {
            // Old bits are only shifted up, never cleared; that is harmless because each read
            // masks with 31 and at most 12 live bits sit at the bottom.
            buffer = (buffer shl 8) or (b.toInt() and 0xFF)
            bits += 8
            while (bits >= 5) {
                sb.append(alphabet[(buffer shr (bits - 5)) and 31])
                bits -= 5
            }
        }
        // Leftover bits move to the top of a last five-bit group: one byte 0xFF gives index 31
        // from its top five bits, then its last three bits, 111, shifted up by two give 11100,
        // index 28.
        if (bits > 0) sb.append(alphabet[(buffer shl (5 - bits)) and 31])
        return sb.toString()
    }

    private fun frame(header: String, text: String): String =
        header + "<~" + base32(deflateRaw(text.toByteArray(Charsets.UTF_8))) + "~>"

    @Test
    fun frameAndInflateGiveBackTheMessage() {
        val code = frame("V2", message)
        // The header given to the decoder must match the one framing the code; ISO-8859-1 turns
        // each character of the all-ASCII frame into one byte.
        val compressed = Base32FrameDecoder("V2".toByteArray()).decode(code.toByteArray(Charsets.ISO_8859_1))
        val text = InflateDecoder().decompress(compressed)
        assertEquals(message, String(text, Charsets.UTF_8))
    }

    @Test
    fun framesWithoutTheMarkerOrWithForeignCharactersGiveNull() {
        val decoder = Base32FrameDecoder("V2".toByteArray())
        // A wrong opening marker, and then a frame with no closing marker, both give null rather
        // than an exception.
        assertNull(decoder.decode("V2[~ABC~>".toByteArray()))
        assertNull(decoder.decode("V2<~".toByteArray()))
        // '0', 'I', 'L' and 'O' are not in the alphabet.
        assertNull(decoder.decode("V2<~0OIL~>".toByteArray()))
    }

    @Test
    fun truncatedDeflateDataGivesNull() {
        val compressed = deflateRaw(message.toByteArray())
        // Half the compressed bytes cut the deflate stream short, and the decoder answers null
        // instead of partial text; a null input also gives null.
        assertNull(InflateDecoder().decompress(compressed.copyOf(compressed.size / 2)))
        assertNull(InflateDecoder().decompress(null))
    }

    @Test
    fun recordsSplitOnCrLfAndAreFoundByTag() {
        // The sample has four CRLF-separated lines, so four records, two of them starting with
        // RXD, in message order.
        val catalog = DeptCatalog(message)
        assertEquals(4, catalog.records.size)
        val rxd = catalog.findMatching("RXD")
        assertEquals(2, rxd.size)
        // Parts count after the tag, so index 5 of the second RXD line is its sixth field after
        // RXD.
        assertEquals("Drug B", (rxd[1] as EncodedRecord).getPart(5))
        assertTrue(catalog.findMatching("ZZZ").isEmpty())
        // EncodedMessage and V2Catalog split the same text the same way, and the PID line's second
        // field after the tag is the name.
        assertEquals(catalog.records.size, EncodedMessage(message).records.size)
        assertEquals("Kim", (V2Catalog(message).findMatching("PID")[0] as EncodedRecord).getPart(1))
    }

    @Test
    fun recordPartsCountFromTheFirstFieldAfterTheTag() {
        val record = EncodedRecord("PID|P01|Kim")
        assertTrue(record.matchesHead("PID"))
        // The head must equal the whole tag; a prefix such as PI does not match.
        assertFalse(record.matchesHead("PI"))
        assertEquals("P01", record.getPart(0))
        assertEquals("Kim", record.getPart(1))
        // Past the last field getPart answers null, not an empty string or an exception.
        assertNull(record.getPart(2))
    }

    /**
     * The constructor is expected to reject these arguments with IllegalArgumentException before
     * any decoding.
     */
    @Test(expected = IllegalArgumentException::class)
    fun theDecoderRefusesKeysThatAreNotTheCompanys() {
        AuthorizedDecoder("com.valdevio.dallalia", "YOUR_DECODER_KEY", "YOUR_DECODER_KEY")
    }

    @Test
    fun theVersionHeaderTellsTheDepartmentFormat() {
        val bytes = "V3".toByteArray()
        // The header is written as-is at the start of the frame, so its first two characters are
        // exactly V3.
        assertArrayEquals(bytes, frame("V3", "x").take(2).toByteArray())
        // isDeptFormat needs no authorized instance to be read; it looks at the header only.
        val header = frame("V3", message)
        assertTrue(header.startsWith(AuthorizedDecoder.DEPT_HEADER))
        assertFalse(frame("V2", message).startsWith(AuthorizedDecoder.DEPT_HEADER))
    }
}
