package state

data class SelectionState(
    val items: List<Any> = emptyList(),
    val lastedSelectSort: String = ""
) {
    /**
     * Prints "State" rather than the class name, listing both fields.
     */
    override fun toString(): String = "State(items=$items, lastedSelectSort=$lastedSelectSort)"
}
