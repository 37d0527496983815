/*
 * Decodes Base64 text in either the standard or the URL-safe alphabet. decode turns each char into
 * a byte and gives a buffer as long as the input. decodeInto reads groups of four symbols through
 * the chosen decode table and packs their 6-bit values into up to three bytes. decode then trims
 * the buffer to the returned count.
 */
package codec

object Base64 {
    private val STANDARD_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + "+/="
    private val URL_SAFE_ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789" + "-_="
    private val STANDARD_DECODE_TABLE = Base64Tables.buildDecodeTable(STANDARD_ALPHABET)
    private val URL_SAFE_DECODE_TABLE = Base64Tables.buildDecodeTable(URL_SAFE_ALPHABET)
    fun decodeInto(src: ByteArray, dst: ByteArray, urlSafe: Boolean): Int {
        var inIndex = 0
        var outIndex = 0
        val decodeTable = if (urlSafe) URL_SAFE_DECODE_TABLE else STANDARD_DECODE_TABLE
        while (inIndex < src.size) {
            // Characters with a negative table entry are skipped one at a time, so they can sit
            // anywhere without breaking a group.
            if (decodeTable[src.unsignedByteAt(inIndex)] < 0) {
                inIndex++
                continue
            }
            // When input runs out mid-group, each missing position counts as 64, the same as
            // padding, which cuts the output short.
            val b0Enc = if (inIndex < src.size) {
                decodeTable[src.unsignedByteAt(inIndex++)]
            } else {
                64
            }
            val b1Enc = if (inIndex < src.size) {
                decodeTable[src.unsignedByteAt(inIndex++)]
            } else {
                64
            }
            val b2Enc = if (inIndex < src.size) {
                decodeTable[src.unsignedByteAt(inIndex++)]
            } else {
                64
            }
            val b3Enc = if (inIndex < src.size) {
                decodeTable[src.unsignedByteAt(inIndex++)]
            } else {
                64
            }
            dst[outIndex++] = ((b0Enc shl 2) or (b1Enc shr 4)).toByte()
            // A group always yields one byte; it yields a second only if the third symbol is below
            // 64, and a third only if the fourth is too.
            if (b2Enc < 64) {
                dst[outIndex++] = ((b1Enc shl 4) or (b2Enc shr 2)).toByte()
                if (b3Enc < 64) {
                    dst[outIndex++] = ((b2Enc shl 6) or b3Enc).toByte()
                }
            }
        }
        return outIndex
    }

    fun decode(s: String, urlSafe: Boolean = false): ByteArray {
        val src = ByteArray(s.length) {
            s[it].code.toByte()
        }
        // Decoding never yields more bytes than input symbols, so a buffer as long as the input
        // always suffices.
        val dst = ByteArray(src.size)
        return dst.copyOf(decodeInto(src, dst, urlSafe))
    }

    private fun ByteArray.unsignedByteAt(index: Int) = when (this[index] >= 0) {
        true -> this[index].toInt()
        // A negative byte is shifted up by 2^8 to get its unsigned value as an Int.
        else -> 256 + this[index].toInt()
    }
}
