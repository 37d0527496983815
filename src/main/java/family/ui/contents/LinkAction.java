/*
 * Enum with two link states; ENTRIES is built once from values(), so getEntries returns the same
 * list on each call.
 */
package family.ui.contents;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum LinkAction {

    LINK,
    UNLINK;

    private static final EnumEntries<LinkAction> ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<LinkAction> getEntries() {
        return ENTRIES;
    }
}
