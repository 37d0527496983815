package codec

/** Decode tables for [Base64]: each byte value maps to its index in the alphabet, others to -1. */
object Base64Tables {
    fun buildDecodeTable(alphabet: String): IntArray {
        val table = IntArray(256) { -1 }
        alphabet.forEachIndexed { index, c -> table[c.code and 0xFF] = index }
        return table
    }
}
