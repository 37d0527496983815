package reception4;

/**
 * Has the same signature as ReservationActionSink, so one method can satisfy both interfaces.
 */
public interface ReservationActionHandler {
    void handleAction(Zp.a_2 action);
}
