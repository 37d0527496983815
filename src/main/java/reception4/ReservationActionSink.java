/*
 * Same handleAction shape as ReservationActionHandler, but the action is a Zp.a_2.
 */
package reception4;

public interface ReservationActionSink {
    void handleAction(Zp.a_2 action);
}
