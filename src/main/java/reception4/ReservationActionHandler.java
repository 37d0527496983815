/*
 * Callback contract whose action is a no-argument Kotlin function.
 */
package reception4;

public interface ReservationActionHandler {
    void handleAction(kotlin.jvm.functions.Function0<kotlin.Unit> action);
}
