package design.input

/** Decides which texts an input field takes; Default takes every text. */
@JvmInline
value class InputFilter(val value: Rule) {
    fun interface Rule {
        fun accepts(text: String): Boolean
    }

    companion object {
        val Default = InputFilter(Rule { true })
    }
}
