/*
 * Lists the notice destinations a reception result can resolve to, with an unknown fallback.
 */
package app.visit

sealed class ReceptionDestination {
    data object Receipt : ReceptionDestination()
    object UserReservation : ReceptionDestination()
    object NonUserReservation : ReceptionDestination()
    object UnknownDestination : ReceptionDestination()
}
