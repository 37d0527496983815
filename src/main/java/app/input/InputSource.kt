package app.input

@JvmInline
value class InputSource(private val value: Int) {

    override fun toString(): String {
        // Any wrapped value other than the two companion constants prints as "Error" instead of
        // its number.
        return when (this) {
            Touch -> "Touch"
            Keyboard -> "Keyboard"
            else -> "Error"
        }
    }

    companion object {

        // Input coming from touch.
        val Touch = InputSource(1)

        // Input coming from a keyboard.
        val Keyboard = InputSource(2)
    }
}
