package qa

/** Told which option a two-option switch moved to: true for the left one. */
interface SwitchStateListener {
    fun onCheckedChanged(checked: Boolean)
}
