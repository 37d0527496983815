/*
 * Closed set of three arrival states: arrived, waiting and completed.
 */
package app.home.reception

//Arrive status
sealed class ArriveBadge {
    object ArriveBadgeArrived : ArriveBadge()
    object ArriveBadgeWaiting : ArriveBadge()
    object ArriveBadgeCompleted: ArriveBadge()
}
