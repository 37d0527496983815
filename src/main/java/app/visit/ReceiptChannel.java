/*
 * Five channel constants; getEntries returns a list of them, built once from values() in
 * declaration order.
 */
package app.visit;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ReceiptChannel {
    RECEIPT,
    RESERVATION,
    PHONE,
    VIDEO,
    NONE;

    private static final EnumEntries<ReceiptChannel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ReceiptChannel> getEntries() {
        return $ENTRIES;
    }
}
