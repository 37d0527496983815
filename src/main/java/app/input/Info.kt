package app.input

/** Holds the input source (touch or keyboard) currently in use. */
interface Info {
    val source: InputSource
}
