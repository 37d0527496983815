/*
 * Declares an empty marker interface nested inside an empty interface.
 */
package reception4;

public interface ReservationMarkers {
    interface ReservationMarker {}
}
