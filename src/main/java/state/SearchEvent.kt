/*
 * One-off outcomes that go to the events stream rather than into the state.
 */
package state

sealed class SearchEvent {
    data class Select(val item: String) : SearchEvent()
}
