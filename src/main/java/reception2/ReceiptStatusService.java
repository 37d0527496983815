/*
 * A single suspend-style call that sets a receipt's status for a given hospital.
 */
package reception2;

import kotlin.coroutines.Continuation;

public interface ReceiptStatusService {
    Object updateReceiptStatus(String hospitalId, String receiptId, String status, Continuation continuation);
}
