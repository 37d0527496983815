/*
 * Two session actions, NEW and RESET. getEntries returns a list of them, built once from values()
 * in declaration order.
 */
package app.feature.session;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SessionAction {
    NEW,
    RESET;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
