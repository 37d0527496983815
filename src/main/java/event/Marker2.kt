/*
 * Three singleton states in a sealed class, so a when over Marker2 can be exhaustive.
 */
package event

sealed class Marker2 {
    object Idle : Marker2()
    object Ready : Marker2()
    object Done : Marker2()
}
