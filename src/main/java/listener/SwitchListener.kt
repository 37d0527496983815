package listener

/** Told, when a sliding switch's thumb has come to rest, whether it stands on the left. */
interface SwitchListener {
    fun onSwitched(isLeft: Boolean)
}
