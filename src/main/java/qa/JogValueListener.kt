package qa

/** Told the value a measuring view's thumb stands at, each time a touch moves it. */
interface JogValueListener {
    fun onValueChanged(value: Float)
}
