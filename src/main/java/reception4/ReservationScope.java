package reception4;

/**
 * Declares no members and holds no state.
 */
public abstract class ReservationScope {
}
