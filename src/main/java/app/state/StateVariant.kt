/*
 * Three singleton states: idle, loading and done.
 */
package app.state

sealed class StateVariant {
    object Idle : StateVariant()
    object Loading : StateVariant()
    object Done : StateVariant()
}
